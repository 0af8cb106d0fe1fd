/*
 * Checks which configuration files the Docker template produces for a project. configurationFiles
 * builds plug-in data from any earlier sections plus one section whose createOrchestrationOfType
 * field picks the orchestration, points a template at a temporary project, calls init and returns
 * the file-to-content map. The deploy-and-run type must give one orchestration.xml with the
 * bundled resource's content, both for an original section and for a copy. Other types and
 * disabled sections must give no file.
 */
package com.jalvilia.rapiddeploy.plugins.products.docker.docker.templates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvilia.rapiddeploy.domain.plugin.DynamicField;
import com.jalvilia.rapiddeploy.domain.plugin.PluginData;
import com.jalvilia.rapiddeploy.domain.plugin.template.PluginTemplateSection;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The template handler as the server calls it: plug-in data and project handed in, then asked for
 * the project's configuration files.
 */
class DockerTemplateTest {

    @TempDir
    Path project;

    /**
     * The earlier sections are added before the tested section, so the tests can check that
     * unrelated sections are skipped.
     */
    private Map<File, InputStream> configurationFiles(String sectionKey, boolean enabled, boolean copy,
            String orchestrationType, PluginTemplateSection... sectionsBefore) throws Exception {
        PluginData pluginData = new PluginData();
        pluginData.getSections().addAll(List.of(sectionsBefore));
        // Both name arguments are sectionKey here. The copied-settings case below instead gives a
        // suffixed key with the plain name, as a copy has.
        pluginData.getSections().add(new PluginTemplateSection(sectionKey, sectionKey, null, enabled, copy,
                List.of(new DynamicField("createOrchestrationOfType", orchestrationType))));
        DockerTemplate template = new DockerTemplate();
        template.setProject(project.toString());
        template.setPluginData(pluginData);
        // init is called only after the project and plug-in data are set, and before the files are
        // requested.
        template.init();
        return template.getConfigurationFiles();
    }

    @Test
    void deployImageAndRunContainerGivesTheOrchestrationFile() throws Exception {
        // The expected content is read from a fresh template's bundled resource, so the comparison
        // is byte for byte.
        String resource = new String(new DockerTemplate().getDockerOrchestrationTemplateFile().readAllBytes(),
                StandardCharsets.UTF_8);
        assertTrue(resource.contains("tasks.DockerPullImage"));

        // An original section is keyed orchestration and a copy is keyed orchestration_1; both
        // must give the same single file.
        for (boolean copy : new boolean[] {false, true}) {
            Map<File, InputStream> files = configurationFiles(copy ? "orchestration_1" : "orchestration", true, copy,
                    "Deploy Image and Run Container");

            assertEquals(1, files.size());
            Map.Entry<File, InputStream> file = files.entrySet().iterator().next();
            // The file is placed at the project root under the name orchestration.xml.
            assertEquals(project.resolve("orchestration.xml").toFile(), file.getKey());
            assertEquals(resource, new String(file.getValue().readAllBytes(), StandardCharsets.UTF_8));
        }

        // A copied section of no component, such as copied domain settings, is passed over.
        PluginTemplateSection copiedSettings = new PluginTemplateSection("domainSettings_1", "domainSettings", null,
                true, true, List.of());
        // Adding the copied settings section in front still yields exactly one file.
        assertEquals(1, configurationFiles("orchestration_1", true, true, "Deploy Image and Run Container",
                copiedSettings).size());
    }

    @Test
    void alreadyCreatedOrDisabledGivesNoFile() throws Exception {
        // The Already Created type gives no file even when the section is enabled.
        assertTrue(configurationFiles("orchestration", true, false, "Already Created").isEmpty());
        // A disabled section gives no file even with the deploy-and-run type.
        assertTrue(configurationFiles("orchestration", false, false, "Deploy Image and Run Container").isEmpty());
    }
}
