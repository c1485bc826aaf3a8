/*
 * Passes segment-category requests to SegmentTypeMasterDao, stamping audit user IDs on writes
 * first. A username is turned into a numeric ID through UserDao. The combined save also creates
 * the industry row through IndustryTypeMasterDao, then one segment row per listed category. Reads
 * are direct pass-throughs with no caching or extra logic.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SegmentTypeMasterServiceImpl implements SegmentTypeMasterService {

    @Autowired
    private SegmentTypeMasterDao segmentTypeMasterDao;

    @Autowired
    private UserDao userDao;

    @Autowired
    private IndustryTypeMasterDao industryTypeMasterDao;

    /**
     * Only the first username is used; if none is given, the updatedUserId values already on the
     * beans are kept. The DAO then updates the industry row only.
     */
    @Override
    public void update(IndustryTypeMasterUI industryType, SegmentTypeMasterUI segmentMaster, String... username) {
        if (username != null && username.length > 0) {
            int userId = userDao.getUserId(username[0]);
            industryType.setUpdatedUserId(userId);
            segmentMaster.setUpdatedUserId(userId);
        }
        segmentTypeMasterDao.update(industryType, segmentMaster);
    }

    @Override
    public void update(SegmentTypeMasterUI segmentMaster) throws GHNDataAccessException {
        segmentTypeMasterDao.update(segmentMaster);
    }

    /**
     * Creates an industry and its segments: it inserts the industry, reads MAX(ID) of the industry
     * table as the new ID, then inserts one segment row per entry of getListOfSegments. The insert
     * must come before getMaxId so that the maximum is the new row. synchronized stops two saves
     * through this bean from interleaving between those steps; writes to the industry table from
     * elsewhere are not covered.
     */
    @Override
    public synchronized void save(SegmentTypeMasterUI segmentMaster, IndustryTypeMasterUI industryTypeUI, String... username)
            throws GHNException {
        if (username != null && username.length > 0) {
            int userId = userDao.getUserId(username[0]);
            industryTypeUI.setCreatedUserId(userId);
            segmentMaster.setCreatedUserId(userId);
        }
        industryTypeMasterDao.save(industryTypeUI);
        int industryId = segmentTypeMasterDao.getMaxId();
        segmentMaster.setIndustryTypeId(industryId);
        // The same segmentMaster bean is reused, with only segmentCategory changing each pass.
        // With categories ["Retail", "Online"] and new industry ID 7, this inserts ("Retail", 7)
        // and ("Online", 7). An empty list leaves only the industry row.
        for (String segments : industryTypeUI.getListOfSegments()) {
            segmentMaster.setSegmentCategory(segments);
            segmentTypeMasterDao.save(segmentMaster, industryTypeUI);
        }
    }

    @Override
    public List<SegmentTypeMasterUI> findByIndustryList(int industryTypeId) throws GHNException {
        return segmentTypeMasterDao.findByIndustryList(industryTypeId);
    }

    @Override
    public List<SegmentTypeMasterUI> findBySegmentList(int segmentTypeId) throws GHNException {
        return segmentTypeMasterDao.findBySegmentList(segmentTypeId);
    }

    @Override
    public List<SegmentTypeMasterUI> listAllJoinedQuery() throws GHNException {
        return segmentTypeMasterDao.listAllJoinedQuery();
    }

    @Override
    public List<SegmentTypeMasterUI> findByIndustrySegmentList(int segmentTypeId, int IndustryTypeId)
            throws GHNException {
        return segmentTypeMasterDao.findByIndustrySegmentList(segmentTypeId, IndustryTypeId);
    }

    @Override
    public List<SegmentTypeMasterUI> listAll() throws GHNException {
        return segmentTypeMasterDao.listAll();
    }

    @Override
    public int getCount(int industryTypeId) throws GHNException {
        return segmentTypeMasterDao.getCount(industryTypeId);
    }

    /**
     * Adds one segment to an existing industry; the caller must have set industryTypeId on
     * segmentMaster. With no username, createdUserId stays as supplied.
     */
    @Override
    public void save(SegmentTypeMasterUI segmentMaster, String... username) throws GHNException {
        if (username != null && username.length > 0) {
            int userId = userDao.getUserId(username[0]);
            segmentMaster.setCreatedUserId(userId);
        }
        segmentTypeMasterDao.save(segmentMaster);
    }

    @Override
    public boolean isExists(String segmentCategory, int industryTypeId) throws GHNException {
        return segmentTypeMasterDao.isExists(segmentCategory, industryTypeId);
    }

    /**
     * Returns the highest industry ID, not a segment ID.
     */
    @Override
    public int getMaxId() throws GHNDataAccessException {
        return segmentTypeMasterDao.getMaxId();
    }

    @Override
    public List<SegmentTypeMasterUI> listAllJoinedQueryWithIndustryId(int industryTypeId) throws GHNException {
        return segmentTypeMasterDao.listAllJoinedQueryWithIndustryId(industryTypeId);
    }

    @Override
    public int findById(String segmentType) throws GHNException {
        return segmentTypeMasterDao.findById(segmentType);
    }

    @Override
    public int findByIndustryTypeId(String segmentType) throws GHNException {
        return segmentTypeMasterDao.findByIndustryTypeId(segmentType);
    }

    @Override
    public boolean isExists(String segmentCategory) throws GHNException {
        return segmentTypeMasterDao.isExists(segmentCategory);
    }

    @Override
    public int findByIndustryId(int segmentTypeId) throws GHNException {
        return segmentTypeMasterDao.findByIndustryId(segmentTypeId);
    }

    @Override
    public int findByIdList(String segmentType) throws GHNException {
        return segmentTypeMasterDao.findByIdList(segmentType);
    }
}
