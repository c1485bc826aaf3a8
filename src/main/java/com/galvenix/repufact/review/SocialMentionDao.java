/*
 * Data-access contract for social mentions: bulk save, single update, lookup and comments by
 * string mention id, deletion keyed by an organization-source mapping, and queries by
 * organization, source and date range, optionally narrowed by risk category. Each ranged query has
 * a ForAdminQC counterpart with the same parameters.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.SocialMentionsFilterDTO;
import com.galvenix.repufact.industry.OrganizationSourceMapping;

import java.util.Date;
import java.util.List;

public interface SocialMentionDao {	

	/**
	 * Takes a whole batch in one call, whereas update takes a single mention.
	 */
	void save(List<SocialMention> mentions);

	List<SocialMention> getMentionsBySourceIdAndDateRange(int organizationId, int sourceId,Date fromDate, Date toDate) throws GHNDataAccessException;

	List<SocialMention> getMentionsBySourceIdAndDateRangeForAdminQC(int organizationId, int sourceId,
			Date fromDate, Date toDate) throws GHNDataAccessException;

	/**
	 * Works on a list supplied by the caller together with a filter DTO, rather than on query
	 * parameters, and returns a list.
	 */
	List<SocialMention> filterSocialMentions(List<SocialMention> socialmentions,SocialMentionsFilterDTO socialMentionsFilterDTO) throws GHNDataAccessException;

	void update(SocialMention updateMention);

	SocialMention getForId(String mentionId);

	void delete(OrganizationSourceMapping organizationSourceMapping);

	List<SocialMentionComment> getComments(String mentionId);

	List<SocialMention> getMentions(int organizationId, int sourceId, String riskCategory, Date fromDate,
			Date toDate);

	List<SocialMention> getMentionsForAdminQC(int organizationId, int sourceId, String riskCategory, Date fromDate,
			Date toDate);

	void updateReasionForFlag(SocialMention socialMention);

}
