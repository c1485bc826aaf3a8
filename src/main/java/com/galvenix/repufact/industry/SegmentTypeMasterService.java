package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface SegmentTypeMasterService {

    /**
     * This method save into Industry Type Master,Segment Type Master tables.
     * 
     * @param segmentMaster
     * @param industryTypeUI
     * @param username
     * @throws GHNException
     */
    void save(SegmentTypeMasterUI segmentMaster, IndustryTypeMasterUI industryTypeUI, String... username) throws
            GHNException;

    /**
     * This method save data into Segment Type Master table.
     * 
     * @param segmentMaster
     * @param username
     * @throws GHNException
     */
    void save(SegmentTypeMasterUI segmentMaster, String... username) throws GHNException;

    /**
     * This method update Industry Type Master table.
     * 
     * @param industryType
     * @param segmentMaster
     * @param username
     * @throws GHNException
     */
    void update(IndustryTypeMasterUI industryType, SegmentTypeMasterUI segmentMaster, String... username) throws
            GHNException;

    /**
     * This method update Segment Type Master table.
     * 
     * @param segmentMaster
     * @throws GHNException
     */
    void update(SegmentTypeMasterUI segmentMaster) throws GHNException;

    /**
     * This method returns the highest ID from Industry Type Master Table.
     * 
     * @return int
     * @throws GHNException
     */
    int getMaxId() throws GHNException;

    /**
     * This method returns the ID of the given segment category from Segment Type Master.
     * 
     * @param segmentType
     * @return int
     * @throws GHNException
     */
    int findById(String segmentType) throws GHNException;

    /**
     * This method check's whether given segment category is present in Segment Type Master or not and returns
     * industry id regarding to segment category.
     * 
     * @param segmentType
     * @return int
     * @throws GHNException
     */
    int findByIndustryTypeId(String segmentType) throws GHNException;

    /**
     * This method returns the industry type id of the given segment type id from Segment Type Master.
     * 
     * @param segmentTypeId
     * @return int
     * @throws GHNException
     */
    int findByIndustryId(int segmentTypeId) throws GHNException;

    /**
     * This method counts the records of the given industry type id in Segment Type Master Table and returns count.
     * 
     * @param industryTypeId
     * @return int
     * @throws GHNException
     */
    int getCount(int industryTypeId) throws GHNException;

    /**
     * This method check's whether given segment category and industry id is present in Segment Type Master or not
     * .If record is found return true otherwise returns false.
     * 
     * @param segmentCategory
     * @param industryTypeId
     * @return boolean
     * @throws GHNException
     */
    boolean isExists(String segmentCategory, int industryTypeId) throws GHNException;

    /**
     * This method check's whether given segment category is present in Segment Type Master or not. If record is
     * found return true
     * otherwise returns false.
     * 
     * @param segmentCategory
     * @return boolean
     * @throws GHNException
     */
    boolean isExists(String segmentCategory) throws GHNException;

    /**
     * This method fetch records from Segment Type Master Table and returns list of records.
     * 
     * @param industryTypeId
     * @return List<SegmentTypeMasterUI>
     * @throws GHNException
     */
    List<SegmentTypeMasterUI> findByIndustryList(int industryTypeId) throws GHNException;

    /**
     * This method fetch records from Segment Type Master table using Joined Query .
     * 
     * @param segmentTypeId
     * @return List<SegmentTypeMasterUI>
     * @throws GHNException
     */
    List<SegmentTypeMasterUI> findBySegmentList(int segmentTypeId) throws GHNException;

    /**
     * This method fetch records from Segment Type Master for given segment type id and industry type id .
     * 
     * @param segmentTypeId
     * @param IndustryTypeId
     * @return List<SegmentTypeMasterUI>
     * @throws GHNException
     */
    List<SegmentTypeMasterUI> findByIndustrySegmentList(int segmentTypeId, int IndustryTypeId) throws GHNException;

    /**
     * This method fetch records from Segment Type Master table using Joined Query and returns list of records.
     * 
     * @return List<SegmentTypeMasterUI>
     * @throws GHNException
     */
    List<SegmentTypeMasterUI> listAllJoinedQuery() throws GHNException;

    /**
     * This method fetch records from Segment Type Master table using Joined Query and returns list of records with
     * regards to industry type id.
     * 
     * @param industryTypeId
     * @return List<SegmentTypeMasterUI>
     * @throws GHNException
     */
    List<SegmentTypeMasterUI> listAllJoinedQueryWithIndustryId(int industryTypeId) throws GHNException;

    /**
     * This method fetch all the records from Segment Type Master table and returns list of records.
     * 
     * @return List<SegmentTypeMasterUI>
     * @throws GHNException
     */
    List<SegmentTypeMasterUI> listAll() throws GHNException;

    /**
     * This method check's whether given segment category is present in Segment Type Master or not.If the record is
     * present in Segment
     * Type Master returns segment category id .otherwise returns 0.
     * 
     * @param segmentType
     * @return int
     * @throws GHNException
     */
    int findByIdList(String segmentType) throws GHNException;
}
