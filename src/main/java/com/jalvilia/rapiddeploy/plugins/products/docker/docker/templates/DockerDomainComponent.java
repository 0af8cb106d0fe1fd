/*
 * Lists the two section kinds the Docker template knows, each carrying a string value equal to its
 * constant name; the template matches section keys against the orchestration value.
 */
package com.jalvilia.rapiddeploy.plugins.products.docker.docker.templates;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Provides information to the component.
 */
public enum DockerDomainComponent {

	DomainSettings("DomainSettings"), //
	orchestration("orchestration");

	private final String value;

	private DockerDomainComponent(final String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public static List<DockerDomainComponent> getAll() {
		return Arrays.asList(DockerDomainComponent.values());
	}

	/**
	 * Filled in declaration order via toString, which for these constants gives the name, so the
	 * result is DomainSettings then orchestration.
	 */
	public static String[] getAllAsString() {
		String[] stringRetVals = new String[getAll().size()];

		Iterator<DockerDomainComponent> ite = getAll().iterator();
		int i = 0;
		while (ite.hasNext()) {
			stringRetVals[i] = ite.next().toString();
			i++;
		}
		return stringRetVals;
	}

}
