/*
 * Maps the domain's container settings onto a run command in a fixed order: flags, then valued
 * options, links, memory and name, then the image, then an optional command. Each option is
 * included only when the domain sets it. The tests compare against exactly this argument order.
 */
package com.jalvilia.rapiddeploy.plugins.products.docker.docker.cli.commands;

import com.jalvilia.rapiddeploy.plugins.products.docker.docker.constants.DockerConstants;
import com.jalvilia.rapiddeploy.plugins.products.docker.docker.domain.DockerEnvironmentDomain;
import com.jalvilia.rapiddeploy.utilities.command.AbstractCommand;
import com.jalvilia.rapiddeploy.utilities.exec.ArgumentListBuilder;

import org.apache.commons.lang3.StringUtils;

/**
 * Builds "docker run" with each option the domain sets, then the image and, when runCommand is
 * true, the words of commandToRun.
 */
public class RunContainerCommand extends AbstractCommand<DockerEnvironmentDomain> {

    public RunContainerCommand(DockerEnvironmentDomain configurationProvider) {
        super(configurationProvider);
    }

    @Override
    public ArgumentListBuilder getArguments() {
        DockerEnvironmentDomain domain = getConfigurationProvider();
        ArgumentListBuilder args = new ArgumentListBuilder().add(DockerConstants.DOCKER_COMMAND, "run");

        // The flags are boxed, so null counts as off; only Boolean.TRUE adds -d, -t or -P.
        if (Boolean.TRUE.equals(domain.isDetachedMode())) {
            args.add("-d");
        }
        if (Boolean.TRUE.equals(domain.isTtyMode())) {
            args.add("-t");
        }
        if (Boolean.TRUE.equals(domain.isPublishAllHostPorts())) {
            args.add("-P");
        }
        addOption(args, "-p", domain.getPublishContainerPort());
        addOption(args, "-v", domain.getBindVolume());
        addOption(args, "-e", domain.getEnvironmentVariable());
        // Links are comma-separated, and each entry is trimmed. "db, cache" gives --link db --link
        // cache; empty or blank entries add nothing, and a null value yields no links.
        for (String linkedContainer : StringUtils.split(StringUtils.defaultString(domain.getLinkedContainers()), ',')) {
            addOption(args, "--link", linkedContainer.trim());
        }
        // Size and unit are joined without a space: 512 and m give -m 512m. A null unit adds
        // nothing to the size, and a unit without a size is ignored.
        if (StringUtils.isNotBlank(domain.getContainerMemorySize())) {
            args.add("-m", domain.getContainerMemorySize() + StringUtils.defaultString(domain.getContainerMemoryUnit()));
        }
        addOption(args, "--name", domain.getContainerName());

        // The image must follow every option, because docker run treats whatever comes after the
        // image as the container's command.
        args.add(domain.getRepositoryImage());
        // The command words are split on whitespace and are added only when isRunCommand is TRUE.
        // A null commandToRun then adds no words.
        if (Boolean.TRUE.equals(domain.isRunCommand())) {
            args.add(StringUtils.split(StringUtils.defaultString(domain.getCommandToRun())));
        }
        return args;
    }

    /**
     * Adds the option and its value as a pair, or nothing at all when the value is null or blank.
     */
    private void addOption(ArgumentListBuilder args, String option, String value) {
        if (StringUtils.isNotBlank(value)) {
            args.add(option, value);
        }
    }
}
