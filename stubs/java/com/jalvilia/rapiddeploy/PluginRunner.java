// Stand-in for the host deployment server: does its part for one plug-in class. It loads a task
// or the template, hands it the key=value arguments and runs it.
package com.jalvilia.rapiddeploy;

import com.jalvilia.rapiddeploy.domain.plugin.DynamicField;
import com.jalvilia.rapiddeploy.domain.plugin.IPluginTemplate;
import com.jalvilia.rapiddeploy.domain.plugin.PluginData;
import com.jalvilia.rapiddeploy.domain.plugin.template.PluginTemplateSection;
import com.jalvilia.rapiddeploy.orchestration.core.AbstractSnapshotTask;
import com.jalvilia.rapiddeploy.service.plugin.template.AbstractTemplateHandler;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PluginRunner {

    private static final String PLUGIN_PACKAGE = "com.jalvilia.rapiddeploy.plugins.products.docker.docker.";

    private PluginRunner() {
    }

    /**
     * Arguments: a class name (a simple name is looked up in the plug-in's tasks and templates
     * packages), then key=value pairs.
     */
    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("usage: PluginRunner CLASS [key=value ...]");
            System.exit(2);
        }
        Map<String, String> parameters = new LinkedHashMap<String, String>();
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            parameters.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
        Object plugin = load(args[0]).getDeclaredConstructor().newInstance();

        if (plugin instanceof AbstractSnapshotTask) {
            AbstractSnapshotTask task = (AbstractSnapshotTask) plugin;
            task.setTaskParameters(parameters);
            try {
                task.runTask(task.getJobParams());
            } catch (Throwable e) {
                System.err.println(e.getMessage());
                System.exit(1);
            }
            task.getJobParams().forEach((key, value) -> System.out.println(key + "=" + value));
        } else {
            runTemplate(plugin, parameters);
        }
    }

    @SuppressWarnings("unchecked")
    private static void runTemplate(Object plugin, Map<String, String> parameters) throws Exception {
        IPluginTemplate template = (IPluginTemplate) plugin;
        System.out.println(template.getPluginName() + " " + template.getPluginType() + " "
                + template.getPluginVersion());

        List<DynamicField> fields = new ArrayList<DynamicField>();
        parameters.forEach((key, value) -> fields.add(new DynamicField(key, value)));
        PluginData pluginData = new PluginData();
        pluginData.getSections().add(new PluginTemplateSection("orchestration", "orchestration", null, true, false,
                fields));
        AbstractTemplateHandler<String> handler = (AbstractTemplateHandler<String>) plugin;
        handler.setProject(new File("").getAbsolutePath());
        handler.setPluginData(pluginData);

        template.init();
        Map<File, InputStream> files = template.getConfigurationFiles();
        if (files.isEmpty()) {
            System.out.println("No configuration files.");
        }
        for (Map.Entry<File, InputStream> file : files.entrySet()) {
            byte[] content = file.getValue().readAllBytes();
            Files.write(file.getKey().toPath(), content);
            System.out.println(file.getKey().getPath());
            System.out.println(new String(content, StandardCharsets.UTF_8));
        }
    }

    private static Class<?> load(String name) throws ClassNotFoundException {
        if (name.contains(".")) {
            return Class.forName(name);
        }
        try {
            return Class.forName(PLUGIN_PACKAGE + "tasks." + name);
        } catch (ClassNotFoundException e) {
            return Class.forName(PLUGIN_PACKAGE + "templates." + name);
        }
    }
}
