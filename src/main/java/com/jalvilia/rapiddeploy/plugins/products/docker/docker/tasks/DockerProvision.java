/*
 * Installs Docker on the target. It logs the parameter-built domain, then hands it and the
 * masked-password log to a new DockerInstaller. It neither uses run nor stores any output in the
 * job parameters.
 */
package com.jalvilia.rapiddeploy.plugins.products.docker.docker.tasks;

import com.jalvilia.rapiddeploy.plugins.products.docker.docker.cli.commands.DockerInstaller;
import com.jalvilia.rapiddeploy.utilities.bean.BeanAuditer;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DockerProvision extends AbstractDockerTask {
    private final static Log log = LogFactory.getLog(DockerProvision.class);

    public void runTask(Map<String, Object> jobParameterMap) throws Throwable {
        log.debug("Domain data: " + BeanAuditer.ObjectToString(getDomain()));

        DockerInstaller installer = new DockerInstaller();
        // getDomain is called again here and returns the cached instance that was built for the
        // log line.
        installer.runInstaller(getDomain(), getMaskedPasswordLog());
    }

    protected Log getLog() {
        return log;
    }

}
