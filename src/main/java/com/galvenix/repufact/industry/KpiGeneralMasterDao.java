/*
 * Declares persistence for KPI master records, namely saving one or a batch, deleting by an id
 * array, listing all, and checking existence by name; each can throw GHNDataAccessException.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

/**
 * KPI Master  Data Access Service
 *
 */
public interface KpiGeneralMasterDao {
    
    void save(KpiGeneralMaster kpiMaster) throws GHNDataAccessException;
    
    void save(List<KpiGeneralMaster> kpiMasterList) throws GHNDataAccessException;

    void delete(Integer[] kpiIds) throws GHNDataAccessException;
    
    List<KpiGeneralMaster> listAll() throws GHNDataAccessException;
    
    boolean isExists(String kpiName) throws GHNDataAccessException;
}
