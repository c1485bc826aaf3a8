/*
 * Source factor record that adds nothing to ParameterWeightage beyond its distinct type.
 */
package com.galvenix.repufact.formula;

public class ConfigSourceFactor extends ParameterWeightage {

}
