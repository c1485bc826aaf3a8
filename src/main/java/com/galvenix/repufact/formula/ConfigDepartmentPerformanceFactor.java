/*
 * Adds no members, so it carries exactly the fields and behaviour of ParameterWeightage.
 */
package com.galvenix.repufact.formula;

public class ConfigDepartmentPerformanceFactor extends ParameterWeightage {

}
