/*
 * Turns a template's plugin data into configuration files for a project. getConfigurationFiles
 * first walks each section tree. An enabled orchestration section whose createOrchestrationOfType
 * field reads Deploy Image and Run Container loads a bundled XML template and sets
 * needsOrchestration. If that flag is set and the project yields an orchestration file path, the
 * template text is returned mapped to that path; otherwise the map is empty. These instance fields
 * are never reset here, so a later call starts from the earlier call's state.
 */
package com.jalvilia.rapiddeploy.plugins.products.docker.docker.templates;

import com.jalvilia.rapiddeploy.domain.plugin.DynamicField;
import com.jalvilia.rapiddeploy.domain.plugin.IPluginTemplate;
import com.jalvilia.rapiddeploy.domain.plugin.PluginData;
import com.jalvilia.rapiddeploy.domain.plugin.PluginType;
import com.jalvilia.rapiddeploy.domain.plugin.template.PluginTemplateSection;
import com.jalvilia.rapiddeploy.service.plugin.projectfiles.ProjectFilesHelper;
import com.jalvilia.rapiddeploy.service.plugin.template.AbstractTemplateHandler;
import com.jalvilia.rapiddeploy.utilities.io.FileServices;
import com.jalvilia.rapiddeploy.utilities.lang.StringUtils;

import jakarta.xml.bind.annotation.XmlRootElement;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Provider for DockerTemplate.
 */
@XmlRootElement
public class DockerTemplate extends AbstractTemplateHandler<String> implements IPluginTemplate {
	private static final Log log = LogFactory.getLog(DockerTemplate.class);
	private static final long serialVersionUID = 5557957693703081785L;

	/**
	 * Text handed back as the orchestration file; empty until a matching section loads the
	 * template, and replaced, not appended to, on each load.
	 */
	private StringBuffer orchestrationData = new StringBuffer();
	private DockerDomainComponent currentComponent = null;

	/**
	 * True while a list has just been started or extended; false again once a non-list root
	 * section follows or the walk ends with a list in place.
	 */
	private boolean needsExport = false;
	/**
	 * Already Created sets this false, Deploy Image and Run Container sets it true, and any other
	 * value leaves it unchanged.
	 */
	private boolean needsOrchestration = false;

	/**
	 * Holds text like the inherited newline followed by orchestration = [orchestration_1, and
	 * gains one entry and comma per further copied section of the same component.
	 */
	private String sectionList = null;

// -----------------------------------------------------------------------------------------------------
// API
// -----------------------------------------------------------------------------------------------------
	@Override
	public String getPluginName() {
		return "Docker Orchestration Template";
	}

	@Override
	public PluginType getPluginType() {
		return PluginType.template;
	}

	@Override
	public String getPluginVersion() {
		return "5.2.0";
	}

	@Override
	public void init() {
		log.debug("init no project");
		super.init();
	}

	@Override
	public Map<File, InputStream> getConfigurationFiles() throws IOException {
		Map<File, InputStream> configuration = new HashMap<File, InputStream>();
		// Must come first: the walk is what sets needsOrchestration and fills orchestrationData,
		// which the check below reads.
		this.pluginDataTranslation();

		String orchestrationFilePath = ProjectFilesHelper.getOrchestrationFilePath(getProject());

		if (log.isDebugEnabled()) {
			log.debug("needsOrchstration: " + needsOrchestration + " Project: " + String.valueOf(getProject()));
		}

		if (needsOrchestration && getProject() != null && orchestrationFilePath != null) {
			if (log.isDebugEnabled()) {
				log.debug("Adding orchestration file to project.");
			}
			// The stream wraps the full template text and is left for the caller to read and
			// close.
			configuration.put(new File(orchestrationFilePath),
					FileServices.stringToStream(orchestrationData.toString()));

		}

		return configuration;
	}

// -----------------------------------------------------------------------------------------------------
// Translate
// -----------------------------------------------------------------------------------------------------

	private void pluginDataTranslation() {
		// Must not be null here; its fields and sections lists may each be null and are then
		// skipped.
		PluginData pluginData = super.getPluginData();

		if (log.isDebugEnabled()) {
			if (pluginData.getFields() != null)
				for (DynamicField field : pluginData.getFields()) {
					log.debug(field.getFieldKey());
					log.debug(field.getFieldValue());
				}
		}

		if (pluginData.getSections() != null) {
			for (PluginTemplateSection pluginTemplateSection : pluginData.getSections()) {
				handleSection(pluginTemplateSection, null, null);

			}

			if (needsExport) {
				log.debug("Section List: " + sectionList);
				if (sectionList != null) {
					needsExport = false;
				}
			}

		}
	}

	/**
	 * Visits one section and then its subsections depth first. A non-null concatenator from a
	 * parent is passed down unchanged; when it is null, each subsection works out its own from its
	 * key. Inside this method the parameter named sectionList hides the field that getSectionList
	 * updates.
	 */
	private void handleSection(PluginTemplateSection pluginTemplateSection, String fieldConcatenator,
			String sectionList) {

		log.debug("=========================================================");
		log.debug("Section:        " + pluginTemplateSection.getSectionKey());
		log.debug("Section Header: " + pluginTemplateSection.getHeader());
		log.debug("Section Parent: " + pluginTemplateSection.getParentSectionKey());
		log.debug("Section       : " + pluginTemplateSection.isEnabled());

		// A disabled section is skipped with its whole subtree, so no field below it is checked.
		if (!pluginTemplateSection.isEnabled()) {
			return;
		}

		fieldConcatenator = getFieldConcatenator(pluginTemplateSection, fieldConcatenator);

		if (pluginTemplateSection.getParentSectionKey() == null || pluginTemplateSection.getParentSectionKey().isEmpty()) {
			getSectionList(pluginTemplateSection, fieldConcatenator);
		}

		// Runs for every enabled section, so for a root orchestration section the field checks in
		// getComponent run twice, once through getSectionList and once here.
		getComponent(pluginTemplateSection, fieldConcatenator);

		if (pluginTemplateSection.getFields() != null) {

			for (DynamicField field : pluginTemplateSection.getFields()) {
				log.debug("   Field Key:     " + field.getFieldKey());
				log.debug("   Field Concat:  " + fieldConcatenator);
				log.debug("   Field Value:   " + field.getFieldValue());
			}
		}

		if (pluginTemplateSection.getSections() != null) {
			for (PluginTemplateSection pluginTemplateSubSection : pluginTemplateSection.getSections()) {
				handleSection(pluginTemplateSubSection, fieldConcatenator, sectionList);
			}
		}

		fieldConcatenator = null;
	}

	/**
	 * Keeps a non-null incoming value. Otherwise a key with an underscore-numeric suffix yields
	 * that suffix passed through incrementLastNumeric, a copied section without one yields _1, and
	 * any other section yields null. For example, a copied section keyed orchestration gets _1.
	 */
	private String getFieldConcatenator(PluginTemplateSection pluginTemplateSection, String fieldConcatenator) {
		if (fieldConcatenator == null) {
			if (StringUtils.containsUnderscoreNumeric(pluginTemplateSection.getSectionKey())) {
				fieldConcatenator = StringUtils.getLastUnderscoreNumeric(pluginTemplateSection.getSectionKey());
				fieldConcatenator = StringUtils.incrementLastNumeric(fieldConcatenator);
			} else if (pluginTemplateSection.isCopy()) {
				fieldConcatenator = "_1";
			}
		}
		return fieldConcatenator;
	}

	/**
	 * Example: with no current component, a copied root section keyed orchestration with
	 * concatenator _1 sets sectionList to the newline plus orchestration = [orchestration_1, and a
	 * second such section appends orchestration_1, again, both times setting needsExport.
	 */
	private void getSectionList(PluginTemplateSection pluginTemplateSection, String fieldConcatenator) {
		DockerDomainComponent dockerDomainComponent = getComponent(pluginTemplateSection, null);

		// Non-copied sections and sections of no component never start or extend a list.
		if (!pluginTemplateSection.isCopy() || dockerDomainComponent == null) {
			if (sectionList != null) {
				if (needsExport) {
					needsExport = false;
				}

			}
			return;
		} else {
			if (currentComponent == null) {
				currentComponent = dockerDomainComponent;
				sectionList = newline + dockerDomainComponent.getValue() + " = [" + dockerDomainComponent
						+ fieldConcatenator + ",";
				needsExport = true;
			} else if (dockerDomainComponent.toString().equals(currentComponent.toString())) {
				sectionList += dockerDomainComponent + fieldConcatenator + ",";
				needsExport = true;
			} else if (!dockerDomainComponent.toString().equals(currentComponent.toString())) {
				log.debug("Section List: " + sectionList);
				if (sectionList != null) {
					needsExport = false;
				}
				currentComponent = dockerDomainComponent;
				sectionList = newline + dockerDomainComponent.getValue() + " = [" + dockerDomainComponent
						+ fieldConcatenator + ",";
				needsExport = true;
			}
		}
	}

	/**
	 * Returns orchestration when the section key contains that text anywhere, for example
	 * orchestration_2, and null for any other key; the key must not be null. Matching also applies
	 * the createOrchestrationOfType field, so a later matching section overrides an earlier one's
	 * choice.
	 */
	private DockerDomainComponent getComponent(PluginTemplateSection pluginTemplateSection, String fieldConcatenator) {

		if (pluginTemplateSection.getSectionKey().contains(DockerDomainComponent.orchestration.getValue())) {

			if (pluginTemplateSection.getFields() != null) {

				for (DynamicField field : pluginTemplateSection.getFields()) {
					log.debug("   Field Key:     " + field.getFieldKey());
					log.debug("   Field Value:   " + field.getFieldValue());

					if (field.getFieldKey().equals("createOrchestrationOfType")) {
						if (field.getFieldValue().equals("Already Created")) {
							needsOrchestration = false;
						}
						if (field.getFieldValue().equals("Deploy Image and Run Container")) {
							// The template is loaded before the flag is set; if reading fails,
							// orchestrationData keeps its earlier text but the flag is still set
							// true.
							populateOrchestrationFileProvider(getDockerOrchestrationTemplateFile());
							needsOrchestration = true;
						}
					}
				}
			}
			return DockerDomainComponent.orchestration;
		}

		return null;
	}

	/**
	 * Reads the orchestration template stream into the orchestration data.
	 */
	private void populateOrchestrationFileProvider(InputStream stream) {
		if (log.isDebugEnabled()) {
			log.debug("populateOrchestrationFileProvider");
		}

		String sectionData = null;
		try {
			sectionData = FileServices.streamToString(stream);
			orchestrationData = new StringBuffer(sectionData);
		} catch (IOException e) {
			// On failure the stream is closed quietly and the error logged; nothing is rethrown,
			// so the walk continues.
			IOUtils.closeQuietly(stream);
			log.error(e.getMessage(), e);
		}

	}

// -----------------------------------------------------------------------------------------------------
// Files
// -----------------------------------------------------------------------------------------------------

	public InputStream getDockerOrchestrationTemplateFile() {
		// Resolved on the class loader from the classpath root, so the XML must ship under this
		// package's resource path; a missing resource gives null, and each call opens a new
		// stream.
		return DockerTemplate.class.getClassLoader().getResourceAsStream(
				"com/jalvilia/rapiddeploy/plugins/products/docker/docker/templates/template_rundockercontainer.xml");
	}

}
