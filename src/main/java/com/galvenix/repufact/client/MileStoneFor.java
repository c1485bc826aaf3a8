/*
 * Names what a milestone target measures; save sets this value.
 */
package com.galvenix.repufact.client;

public enum MileStoneFor {
    DepartmentFactor,
    LanguageFactor,
    KpiFactor,
    SourceFactor,
    Repufactor
}
