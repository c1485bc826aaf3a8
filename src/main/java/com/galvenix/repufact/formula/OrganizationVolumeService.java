/*
 * Service contract over organization volume bands; save and update take an optional username for
 * the acting user.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface OrganizationVolumeService {

	public void save(OrganizationVolume organizationVolume,String... username) throws GHNException;
	
	public void update(OrganizationVolume organizationVolume,String... username) throws GHNException;
	
	public OrganizationVolume getById(int organizationVolumeId) throws GHNException;
	
	public OrganizationVolume getByOccupancyVolume(int occupancyVolume) throws GHNException;
	
	public List<OrganizationVolume> listAll() throws GHNException;
	
	public void delete(Integer[] ids) throws GHNException;

	public boolean isOrganizationVolumeExists(String volumeName) throws GHNException;

	/**
	 * Unlike every other operation here, this one declares no checked exception.
	 */
	public float findByRange(float occupancyVolume);
}
