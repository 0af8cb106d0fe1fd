/*
 * Shared string constants: the docker executable name and the DOCKER_HOST key.
 */
package com.jalvilia.rapiddeploy.plugins.products.docker.docker.constants;

public class DockerConstants {

    public static final String DOCKER_COMMAND = "docker";
    public static final String DOCKER_HOST = "DOCKER_HOST";

}
