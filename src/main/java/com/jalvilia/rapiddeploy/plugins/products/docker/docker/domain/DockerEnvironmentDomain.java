/*
 * Holds every setting a Docker task may need in one mutable bean: connection, registry login,
 * container run options, memory limit and image-build inputs. AbstractDockerTask fills it from
 * task parameters, and each task passes it whole to the command class it builds. Every field
 * carries a PluginFieldValidation type tag. hashCode and toString read the fields by reflection,
 * and Java serialization covers every non-transient field, so a new field is picked up by all
 * three without further edits; toXML delegates to ObjectToXMLFileWriter.
 */
package com.jalvilia.rapiddeploy.plugins.products.docker.docker.domain;

import com.jalvilia.rapiddeploy.domain.plugin.PluginFieldValidation;
import com.jalvilia.rapiddeploy.utilities.xml.ObjectToXMLFileWriter;

import jakarta.xml.bind.annotation.XmlRootElement;

import java.io.Serializable;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * With no name given, JAXB derives the root element name from the class name, decapitalized,
 * giving dockerEnvironmentDomain.
 */
@XmlRootElement()
public class DockerEnvironmentDomain implements Cloneable, Serializable {

    /**
     * Fixed stream version. Keep it when adding fields so that previously serialized copies stay
     * readable; changing it makes those copies fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * The four flags are Boolean wrappers, so they can hold null, and unboxing a null getter
     * result into a boolean throws NullPointerException. AbstractDockerTask.getDomain sets
     * ttyMode, detachedMode and publishAllHostPorts, but never runCommand.
     */
    @PluginFieldValidation(type = PluginFieldValidation.Type.NONE)
    private Boolean runCommand;
    @PluginFieldValidation(type = PluginFieldValidation.Type.NONE)
    private Boolean detachedMode;
    @PluginFieldValidation(type = PluginFieldValidation.Type.NONE)
    private Boolean ttyMode;
    @PluginFieldValidation(type = PluginFieldValidation.Type.NONE)
    private Boolean publishAllHostPorts;
    /**
     * Port, volume, environment and link settings are each held as a single String rather than a
     * list, and each is tagged NOTEMPTY.
     */
    @PluginFieldValidation(type = PluginFieldValidation.Type.NOTEMPTY)
    private String publishContainerPort;
    @PluginFieldValidation(type = PluginFieldValidation.Type.NOTEMPTY)
    private String bindVolume;
    @PluginFieldValidation(type = PluginFieldValidation.Type.NOTEMPTY)
    private String environmentVariable;
    @PluginFieldValidation(type = PluginFieldValidation.Type.NOTEMPTY)
    private String linkedContainers;
    /**
     * containerName is the only field tagged DIRECTORY.
     */
    @PluginFieldValidation(type = PluginFieldValidation.Type.DIRECTORY)
    private String containerName;
    /**
     * AbstractDockerTask.getDomain does not fill commandToRun. DockerRunCommand passes its own
     * command parameter to RunCommand instead.
     */
    @PluginFieldValidation(type = PluginFieldValidation.Type.NOTEMPTY)
    private String commandToRun;
    /**
     * Filled from the dockerHost task parameter. DockerConstants separately defines the
     * DOCKER_HOST key.
     */
    @PluginFieldValidation(type = PluginFieldValidation.Type.NOTEMPTY)
    private String dockerHost;
    @PluginFieldValidation(type = PluginFieldValidation.Type.NOTEMPTY)
    private String dockerRepository;
    @PluginFieldValidation(type = PluginFieldValidation.Type.NOTEMPTY)
    private String repositoryUrl;
    @PluginFieldValidation(type = PluginFieldValidation.Type.NOTEMPTY)
    private String repositoryImage;
    /**
     * The memory limit is split into a unit and a size, both kept as text. Nothing here parses
     * them or checks their range, so a non-numeric size passes through this class unchanged.
     */
    @PluginFieldValidation(type = PluginFieldValidation.Type.NOTEMPTY)
    private String containerMemoryUnit;
    @PluginFieldValidation(type = PluginFieldValidation.Type.NOTEMPTY)
    private String containerMemorySize;
    /**
     * Registry login values, each set from the task parameter of the same name.
     */
    @PluginFieldValidation(type = PluginFieldValidation.Type.NOTEMPTY)
    private String dockerUsername;
    @PluginFieldValidation(type = PluginFieldValidation.Type.NOTEMPTY)
    private String dockerPassword;
    @PluginFieldValidation(type = PluginFieldValidation.Type.NOTEMPTY)
    private String dockerEmail;
    /**
     * Image-build inputs, tagged NONE. getDomain fills them from same-named parameters, and
     * DockerBuild hands the whole domain to BuildCommand.
     */
    @PluginFieldValidation(type = PluginFieldValidation.Type.NONE)
    private String imageName;
    @PluginFieldValidation(type = PluginFieldValidation.Type.NONE)
    private String dockerFileName;
    @PluginFieldValidation(type = PluginFieldValidation.Type.NONE)
    private String dockerFileText;
    @PluginFieldValidation(type = PluginFieldValidation.Type.NONE)
    private String dockerBuildRootPath;

    /**
     * Boolean getters use the is prefix with a wrapper return type and return the stored value as
     * is, null included.
     */
    public Boolean isDetachedMode() {
        return detachedMode;
    }

    public void setDetachedMode(Boolean detachedMode) {
        this.detachedMode = detachedMode;
    }

    public Boolean isTtyMode() {
        return ttyMode;
    }

    public void setTtyMode(Boolean ttyMode) {
        this.ttyMode = ttyMode;
    }

    public Boolean isPublishAllHostPorts() {
        return publishAllHostPorts;
    }

    public void setPublishAllHostPorts(Boolean publishAllHostPorts) {
        this.publishAllHostPorts = publishAllHostPorts;
    }

    public String getPublishContainerPort() {
        return publishContainerPort;
    }

    public void setPublishContainerPort(String publishContainerPort) {
        this.publishContainerPort = publishContainerPort;
    }

    public String getBindVolume() {
        return bindVolume;
    }

    public void setBindVolume(String bindVolume) {
        this.bindVolume = bindVolume;
    }

    public String getEnvironmentVariable() {
        return environmentVariable;
    }

    public void setEnvironmentVariable(String environmentVariable) {
        this.environmentVariable = environmentVariable;
    }

    public String getLinkedContainers() {
        return linkedContainers;
    }

    public void setLinkedContainers(String linkedContainers) {
        this.linkedContainers = linkedContainers;
    }

    public Boolean isRunCommand() {
        return runCommand;
    }

    public void setRunCommand(Boolean runCommand) {
        this.runCommand = runCommand;
    }

    public String getContainerName() {
        return containerName;
    }

    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }

    public String getCommandToRun() {
        return commandToRun;
    }

    public void setCommandToRun(String commandToRun) {
        this.commandToRun = commandToRun;
    }

    public String getDockerHost() {
        return dockerHost;
    }

    public void setDockerHost(String dockerHost) {
        this.dockerHost = dockerHost;
    }

    public String getDockerRepository() {
        return dockerRepository;
    }

    public void setDockerRepository(String dockerRepository) {
        this.dockerRepository = dockerRepository;
    }

    public String getRepositoryUrl() {
        return repositoryUrl;
    }

    public void setRepositoryUrl(String repositoryUrl) {
        this.repositoryUrl = repositoryUrl;
    }

    public String getRepositoryImage() {
        return repositoryImage;
    }

    public void setRepositoryImage(String repositoryImage) {
        this.repositoryImage = repositoryImage;
    }

    public String getContainerMemoryUnit() {
        return containerMemoryUnit;
    }

    public void setContainerMemoryUnit(String containerMemoryUnit) {
        this.containerMemoryUnit = containerMemoryUnit;
    }

    public String getContainerMemorySize() {
        return containerMemorySize;
    }

    public void setContainerMemorySize(String containerMemorySize) {
        this.containerMemorySize = containerMemorySize;
    }

    public String getDockerUsername() {
        return dockerUsername;
    }

    public void setDockerUsername(String dockerUsername) {
        this.dockerUsername = dockerUsername;
    }

    public String getDockerPassword() {
        return dockerPassword;
    }

    public void setDockerPassword(String dockerPassword) {
        this.dockerPassword = dockerPassword;
    }

    public String getDockerEmail() {
        return dockerEmail;
    }

    public void setDockerEmail(String dockerEmail) {
        this.dockerEmail = dockerEmail;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getDockerFileName() {
        return dockerFileName;
    }

    public void setDockerFileName(String dockerFileName) {
        this.dockerFileName = dockerFileName;
    }

    public String getDockerFileText() {
        return dockerFileText;
    }

    public void setDockerFileText(String dockerFileText) {
        this.dockerFileText = dockerFileText;
    }

    public String getDockerBuildRootPath() {
        return dockerBuildRootPath;
    }

    public void setDockerBuildRootPath(String dockerBuildRootPath) {
        this.dockerBuildRootPath = dockerBuildRootPath;
    }

    @Override
    public int hashCode() {
        // reflectionHashCode hashes every non-static, non-transient field, so calling any setter
        // changes the hash. Do not mutate a domain that is already a HashMap key or a HashSet
        // member, or it will no longer be found.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    public String toString() {
        // MULTI_LINE_STYLE prints the class name followed by one field=value pair per line for
        // every non-static field, so new fields appear automatically.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
    
    public String toXML() {
        // Returns the XML text that ObjectToXMLFileWriter produces for this bean, with its flag
        // argument set to true.
        return ObjectToXMLFileWriter.objectToXml(this, true);
    }

}
