/*
 * Service-level contract for KPI factors. Save and update take optional trailing usernames for
 * attributing the change; the other operations mirror the DAO.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface ConfigKpiFactorService {

		void save(ConfigKpiFactor configKpiFactor, String ... username) throws GHNException;
		
		void update(ConfigKpiFactor configKpiFactor, String ... username) throws GHNException;
		
		void delete(Integer[] ids) throws GHNException;
		
		List<ParameterWeightage> listAll() throws GHNException;

		ConfigKpiFactor getById(int id) throws GHNException;
	}
