/*
 * Contract for persisting a list of ScoreIndicator records together.
 */
package com.galvenix.repufact.formula;

import java.util.List;

public interface ScoreIndicatorDao {

	void save(List<ScoreIndicator> indicatorResults);
}
