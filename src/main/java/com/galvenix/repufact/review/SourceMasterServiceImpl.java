package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.KepslaCommonStringUtility;
import com.galvenix.repufact.common.MessageBundleUtil;
import com.galvenix.repufact.common.ValidationResponse;
import com.galvenix.repufact.industry.Organization;
import com.galvenix.repufact.industry.UserDao;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * An implementation of {@link SourceMasterService}
 * @see SourceMasterService
 */
@Service
public class SourceMasterServiceImpl implements SourceMasterService
{
	@Autowired
	private SourceMasterDao sourceMasterDao;
	
	@Inject
	private UserDao userDao;
	
	/**
	 * The method listSourceMaster
	 * @return List of all the sources
	 * @see SourceMaster
	 * @throws GHNException
	 * @see GHNException
	 */
	public List<SourceMaster> listSourceMaster() throws GHNException 
	{
		return sourceMasterDao.listSourceMaster();
	}
	
	/**
	 * The method listSourceMasterByDirectFlag
	 * @return List of all the sources having the direct flag set
	 * @see SourceMaster
	 * @throws GHNException
	 * @see GHNException
	 */
	public List<SourceMaster> listSourceMasterByDirectFlag() throws GHNException {
		return sourceMasterDao.listSourceMasterByDirectFlag();
	}
	
	/**
	 * The method getById
	 * @param id id of a source
	 * @return SourceMaster
	 * @see SourceMaster
	 * @throws GHNException
	 * @see GHNException
	 */
	public SourceMaster getById(int id) throws GHNException 
	{
		return sourceMasterDao.getById(id);
	}
	
	/**
	 * The method listMapped
	 * @return List of all the mapped sources
	 * @see SourceMasterUI
	 * @throws GHNException
	 * @see GHNException
	 */
	public List<SourceMasterUI> listMapped(Organization organization) throws GHNException 
	{
		return sourceMasterDao.listMapped(organization); 
	}
	
	/**
	 * The method isExists
	 * @param sourceName name of a source
	 * @return a boolean flag value
	 * @see Boolean
	 */
	public boolean isExists(String sourceName) throws GHNException 
	{
		return sourceMasterDao.isExists(sourceName);
	}

	/**
	 * The method update
	 * @param sourceMaster an object of {@link SourceMaster}
	 * @param username name of the updating user
	 * @see SourceMaster
	 * @throws GHNException
	 * @see GHNException
	 */
	public void update(SourceMaster sourceMaster, String ... username) throws GHNException
	{
		// Only the first name is used. With no name, the audit fields are left as the caller set
		// them.
		if(username != null && username.length > 0){
			int userId = userDao.getUserId(username[0]);
			sourceMaster.setUpdatedUserId(userId);
			sourceMaster.setUpdatedDate(new Date()); 
		}
		
		sourceMasterDao.update(sourceMaster);
	}

	/**
	 * The method findById
	 * @param id id of a source
	 * @return SourceMaster
	 * @see SourceMaster
	 * @throws GHNException
	 * @see GHNException
	 */
	public SourceMaster findById(int id) throws GHNException 
	{
		return sourceMasterDao.findById(id);
	}

	/**
	 * The method save
	 * @param sourceMasterList list of {@link SourceMaster} objects
	 * @param username name of the creating user
	 * @see SourceMaster
	 * @throws GHNException
	 * @see GHNException
	 */
	public void save(List<SourceMaster> sourceMasterList, String ... username) throws GHNException 
	{
		// Same rule as update: only the first name counts, and every item gets that one user id.
		// Each date comes from its own new Date() call, so the created and updated times may
		// differ by a few milliseconds.
		if(username != null && username.length > 0){
			int userId = userDao.getUserId(username[0]);
			for(SourceMaster sourceMaster : sourceMasterList){
				sourceMaster.setUpdatedUserId(userId);
				sourceMaster.setUpdatedDate(new Date());
				
				sourceMaster.setCreatedUserId(userId);
				sourceMaster.setCreatedDate(new Date());
			}
		}
		
		sourceMasterDao.save(sourceMasterList);	
	}

	
	/**
	 * The method delete
	 * @param ids ids of the sources
	 * @see SourceMaster
	 * @throws GHNException
	 * @see GHNException
	 */
	public void delete(Integer[] ids) throws GHNException
	{
		sourceMasterDao.delete(ids);
	}

	/**
	 * The method getMappedSourceForOrganization
	 * @param organizationId id of a organization
	 * @see SourceMasterUI
	 * @throws GHNException
	 * @see GHNException
	 */
	public List<SourceMasterUI> getMappedSourceForOrganization(String organizationId) throws GHNException 
	{
		return sourceMasterDao.getMappedSourceForOrganization(organizationId);
	}

	/**
	 * The method getMappedSourceForReview
	 * @param reviewId id of a review
	 * @see SourceMasterUI
	 * @throws GHNException
	 * @see GHNException
	 */
	public List<SourceMasterUI> getMappedSourceForReview(String reviewId) throws GHNException 
	{
		return sourceMasterDao.getMappedSourceForReview(reviewId);
	}
	
	/**
	 * The method listSourcesForMileStone
	 * @param organizationId id of an organization
	 * @see SourceMaster
	 * @throws GHNException
	 * @see GHNException
	 */
	public List<SourceMaster> listSourcesForMileStone(int organizationId) throws GHNException
	{
		return sourceMasterDao.listSourcesForMileStone(organizationId);
	}
	
	/**
	 * The method getSourceIdByName
	 * @param sourceName name of an source
	 * @param organizationId id of an organization
	 * @see SourceMaster
	 * @throws GHNException
	 * @see GHNException
	 */
	public int getSourceIdByName(String sourceName, int organizationId) throws GHNException
	{
		return sourceMasterDao.getSourceIdByName(sourceName ,organizationId);
		
	}
	
	
	/**
	 * The method isSourceExistsForComparision
	 * @param sourceId id of a source
	 * @param organizationId id of an organization
	 * @return boolean value
	 * @see Boolean
	 */
	public boolean isSourceExistsForComparision(int sourceId, int organizationId) throws GHNException
	{
		return sourceMasterDao.isSourceExistsForComparision(sourceId ,organizationId);
		
	}

	/**
	 * The method mappedSourceForOrganization
	 * @param organizationId id of an organization
	 * @return ValidationResponse
	 * @see ValidationResponse
	 * @exception GHNException
	 * @see GHNException
	 */
	public ValidationResponse mappedSourceForOrganization(String organizationId) throws GHNException 
	{
		ValidationResponse response = new ValidationResponse();
		Map<String, Object> sourceMasterUIMap = new HashMap<String, Object>();
		// A non-numeric organizationId raises NumberFormatException here. It is unchecked and is
		// not turned into a GHNException.
		List<SourceMasterUI> sources = sourceMasterDao.listReviewSources(Integer.valueOf(organizationId));
		for(SourceMasterUI sourceMasterUI :sources){
			// Every '%' in the returned URLs becomes the literal KePsLa. The objects from the DAO
			// are changed in place, so callers of this method never see a raw '%' in these URLs.
			sourceMasterUI.setOrganizationSourceUrl(KepslaCommonStringUtility.replaceChars(sourceMasterUI.getOrganizationSourceUrl(), "%", "KePsLa"));
		}
		// Clients read the list under the key "sources", the same key mappedSourceForReview uses.
		sourceMasterUIMap.put("sources", sources);
		response.setSuccessObject(sourceMasterUIMap);
		return response;
	}

	/**
	 * The method mappedSourceForReview
	 * @param reviewId id of a review
	 * @see SourceMasterUI
	 * @throws GHNException
	 * @see GHNException
	 */
	public ValidationResponse mappedSourceForReview(String reviewId) throws GHNException 
	{
		ValidationResponse response = new ValidationResponse();
		Map<String, Object> sourceMasterUIMap = new HashMap<String, Object>();
		List<SourceMasterUI> sources = getMappedSourceForReview(reviewId);
		sourceMasterUIMap.put("sources", sources);
		response.setSuccessObject(sourceMasterUIMap);
		return response;
	}
	
	public List<SourceMaster> listSourcesType() throws GHNException
	{
		return sourceMasterDao.listSourcesType();
	}
	
	public List<SourceMaster> filterSource(String sourceType) throws GHNException
	{
		return sourceMasterDao.filterSource(sourceType);
	}
	
	public List<SourceMaster> getSourceOfEmptyType() throws GHNException
	{
		return sourceMasterDao.getSourceOfEmptyType();
	}
	
	/**
	 * The method saveSourceMaster
	 * @param sourceMasterList <code>List<SourceMaster></code> of sources to be saved
	 * @param repufactResourcePath resource file path
	 * @see SourceMaster
	 * @throws GHNException
	 * @see GHNException
	 */
	public void saveSourceMaster(List<SourceMaster> sourceMasterList, String repufactResourcePath) throws GHNException
	{
		// The image directory comes from the messages bundle and is appended to
		// repufactResourcePath with no separator in between, so one of the two must supply it:
		// "/srv/res" + "/logos" gives "/srv/res/logos".
		String sourceImagePath = MessageBundleUtil.getMessageResourceString("messages", "resource.sourceimagedirectory", null, Locale.ENGLISH);
		String fullPath = repufactResourcePath + sourceImagePath;
		
		System.out.println("file path : " + fullPath);
		
		try {
			
			/* Iterate list */
			for(SourceMaster sourceMaster :sourceMasterList){
				/* Get source logo */
				MultipartFile file = sourceMaster.getSourceLogo();
				
				/* Get bytes array */
				byte[] bytes = file.getBytes();
				
				/* Create directory if not exists */
				File dir = new File(fullPath);
				// If the directory still cannot be created, opening the stream below throws and
				// the batch aborts.
				if (!dir.exists()){
					dir.mkdirs();
				}
				
                /* Write to file */
				String fileName = logoFileName(file);
				// Files are named only by the uploaded name, so two sources whose logos share a
				// file name write to the same path, and the later one replaces the earlier.
				FileOutputStream fout = new FileOutputStream(fullPath + File.separator + fileName);
				BufferedOutputStream stream = new BufferedOutputStream(fout);
				stream.write(bytes);
				stream.close();
				
				// The stored path is relative to the resource root and always uses '/', whatever
				// File.separator is on the host: "/logos" + "/" + "logo.png" gives
				// "/logos/logo.png".
				String urlPath = sourceImagePath + "/" + fileName;
				
				/* Set the source logo path to entity */
				sourceMaster.setSourceLogoPath(urlPath);
			}
			
			/* Call dao method to save the sources */
			sourceMasterDao.saveSourceMaster(sourceMasterList);

			
		}
		catch(Exception e) {
			e.printStackTrace();
			// A GHNException from the DAO passes through unchanged. Any other failure, such as an
			// IOException from writing or a missing logo, is wrapped in an unchecked
			// RuntimeException, so it escapes the declared throws clause.
			if (e instanceof GHNException) {
				throw (GHNException) e;
			}
			throw new RuntimeException(e);
		}
		
	}

	
	/**
	 * The method updateSourceMaster
	 * @param sourceMasterList <code>List<SourceMaster></code> of sources to be updated
	 * @param repufactResourcePath resource file path
	 * @see SourceMaster
	 * @throws GHNException
	 * @see GHNException
	 */
	public void updateSourceMaster(List<SourceMaster> sourceMasterList, String repufactResourcePath) throws GHNException
	{
		// Same steps and failure rules as saveSourceMaster, ending in the DAO's update instead of
		// save. Each item must again carry a logo.
		String sourceImagePath = MessageBundleUtil.getMessageResourceString("messages", "resource.sourceimagedirectory", null, Locale.ENGLISH);
		String fullPath = repufactResourcePath + sourceImagePath;
		
		try {
			
			/* Iterate list */
			for(SourceMaster sourceMaster :sourceMasterList){
				
				/* Get source logo */
				MultipartFile file = sourceMaster.getSourceLogo();
				
				/* Get bytes array */
				byte[] bytes = file.getBytes();
				
				/* Create directory if not exists */
				File dir = new File(fullPath);
				if (!dir.exists()){
					dir.mkdirs();
				}
				
                /* Write to file */
				String fileName = logoFileName(file);
				FileOutputStream fout = new FileOutputStream(fullPath + File.separator + fileName);
				BufferedOutputStream stream = new BufferedOutputStream(fout);
				stream.write(bytes);
				stream.close();
				
				String urlPath = sourceImagePath + "/" + fileName;
				
				/* Set the source logo path to entity */
				sourceMaster.setSourceLogoPath(urlPath);
			}
			
			/* Call dao method to update the sources */
			sourceMasterDao.updateSourceMaster(sourceMasterList);

			
		}
		catch(Exception e) {
			e.printStackTrace();
			if (e instanceof GHNException) {
				throw (GHNException) e;
			}
			throw new RuntimeException(e);
		}
		
	}
	
	/**
	 * The method checkForDelete
	 * @param ids ids of the sources
	 * @return List of the sources to be deleted
	 * @throws GHNException
	 * @see SourceMaster
	 * @see GHNException
	 */
	public List<SourceMaster> checkForDelete(Integer[] ids) throws GHNException {
		return sourceMasterDao.checkForDelete(ids);
	}
	
	/**
	 * The method getByName
	 * @param sourceName name of the source
	 * @return SourceMaster object
	 * @throws GHNException
	 * @see GHNException
	 */
	public SourceMaster getByName(String sourceName) throws GHNException{
		return sourceMasterDao.getByName(sourceName);
	}

	@Override
	public Float getMaxOverallRating(ReviewSitesContent review){
		return sourceMasterDao.getMaxOverallRating(review);
	}

	/**
	 * Returns the last path segment of the uploaded file's original name
	 */
	private static String logoFileName(MultipartFile file)
	{
		String name = file.getOriginalFilename();
		if (name == null) {
			return null;
		}
		return name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
	}

}
