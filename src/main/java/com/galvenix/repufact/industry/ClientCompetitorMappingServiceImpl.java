/*
 * Spring service for client-to-competitor mappings, with every operation passed straight to the
 * injected DAO. Only deleteClientCompetitorMapping adds logic: for each competitor id it looks up
 * the matching mapping rows, then deletes them one by one by row id.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClientCompetitorMappingServiceImpl implements ClientCompetitorMappingService {

	/**
	 * Injected by Spring; every method calls through it.
	 */
	@Autowired
	private ClientCompetitorMappingDao clientCompetitorMappingDao;

	@Override
	public void update(ClientCompetitorMapping clientCompetitorMapping)
			throws GHNException {
		this.clientCompetitorMappingDao.update(clientCompetitorMapping);
	}

	@Override
	public void save(ClientCompetitorMappingUI clientCompetitorMapping)
			throws GHNException {
		this.clientCompetitorMappingDao.save(clientCompetitorMapping);
	}

	@Override
	public void delete(int id) throws GHNException {
		this.clientCompetitorMappingDao.delete(id);
	}

	@Override
	public List<ClientCompetitorMappingUI> findById(int clientId)
			throws GHNException {
		return this.clientCompetitorMappingDao.findById(clientId);
	}

	@Override
	public void delete(Integer[] competitor) throws GHNDataAccessException {
		this.clientCompetitorMappingDao.delete(competitor);
	}
	
	@Override
	public List<ClientCompetitorMappingUI> listAll() throws GHNException {
		return this.clientCompetitorMappingDao.listAll();
	}

	/**
	 * The organization id is passed to the DAO as the client id.
	 */
	@Override
	public int getByclientId(int organizationId) throws GHNException {
		return this.clientCompetitorMappingDao.getByclientId(organizationId);
	}

	/**
	 * For each id, competitorIdForDelete returns its rows and each row costs one delete call. An
	 * empty array deletes nothing.
	 */
	@Override
	public void deleteClientCompetitorMapping(Integer[] competitor) throws GHNException {
		List<ClientCompetitorMappingUI> selectedIds = new ArrayList<ClientCompetitorMappingUI>();
		try{
			for (int id : competitor) {
				selectedIds = this.clientCompetitorMappingDao.competitorIdForDelete(id);
				for(ClientCompetitorMappingUI obj : selectedIds){
					System.out.println("obj.getId() ----" + obj.getId());
					this.clientCompetitorMappingDao.deleteClientCompetior(obj.getId());
				}
				
				System.out.println("selectedIds ----" + selectedIds);
			}
			// The list was replaced on each pass, so this empties only the last id's lookup.
			selectedIds.clear();
		} catch(Exception e){
			e.printStackTrace();
			// Java's precise rethrow lets this compile under the declared GHNException.
			throw e;
		}
		
	}
}
