/*
 * A serializable class with no fields or methods beyond its serialVersionUID.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;

public class SelectedOrganizationData implements Serializable {

	private static final long serialVersionUID = 1L;

}
