/*
 * Data-access contract for organization volume bands: CRUD by id, lookup of the band containing a
 * value, and a check for an existing name.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface OrganizationVolumeDao {
	
	public void save(OrganizationVolume organizationVolume) throws GHNDataAccessException;
	
	public void update(OrganizationVolume organizationVolume) throws GHNDataAccessException;
	
	public OrganizationVolume getById(int organizationVolumeId) throws GHNDataAccessException;
	
	public OrganizationVolume getByOccupancyVolume(int occupancyVolume) throws GHNDataAccessException;
	
	public void delete(Integer[] ids) throws GHNDataAccessException;
	
	public List<OrganizationVolume> listAll() throws GHNDataAccessException;

	public boolean isOrganizationVolumeExists(String volumeName) throws GHNException;

	/**
	 * Declares no checked exception; the implementation returns 0 when no single band matches.
	 */
	public float findByRange(float occupancyVolume);

}
