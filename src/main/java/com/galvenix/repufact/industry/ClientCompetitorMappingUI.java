/*
 * Carries one client-competitor row for display, adding organization, client and competitor names,
 * a total score, a change value, a rank and a set of competitor ids to the mapping it extends. Its
 * natural ordering sorts by total score from highest to lowest, so sorting a list of these puts
 * the top scorer first.
 */
package com.galvenix.repufact.industry;

public class ClientCompetitorMappingUI extends ClientCompetitorMapping implements Comparable<ClientCompetitorMappingUI> {

    private static final long serialVersionUID = 1L;

    private String organizationFullName;
    private String competitorName;
    private String clientName;
    private Float changeValue;
    private Float totalRepufactScore;
    /**
     * The getter and setter hand over the same array reference, so later changes to the array are
     * seen by both this object and the caller.
     */
    private Integer[] competitorIds;
    private int rank;
    /**
     * @return the organizationFullName
     */
    public String getOrganizationFullName() {
        return organizationFullName;
    }
    /**
     * @param organizationFullName the organizationFullName to set
     */
    public void setOrganizationFullName(String organizationFullName) {
        this.organizationFullName = organizationFullName;
    }
    public Integer[] getCompetitorIds() {
        return competitorIds;
    }
    public void setCompetitorIds(Integer[] competitorIds) {
        this.competitorIds = competitorIds;
    }

    /**
     * @return the competitorName
     */
    @Override
    public String getCompetitorName() {
        // Overrides the inherited accessor, so on this subtype the name is read from and written
        // to this class's own field.
        return competitorName;
    }
    /**
     * @param competitorName the competitorName to set
     */
    @Override
    public void setCompetitorName(String competitorName) {
        this.competitorName = competitorName;
    }
    public Float getTotalRepufactScore() {
        return totalRepufactScore;
    }
    public void setTotalRepufactScore(Float totalRepufactScore) {
        this.totalRepufactScore = totalRepufactScore;
    }
    public Float getChangeValue() {
        return changeValue;
    }
    public void setChangeValue(Float changeValue) {
        this.changeValue = changeValue;
    }
    public String getClientName() {
        return clientName;
    }
    public void setClientName(String clientName) {
        this.clientName = clientName;
    }
    public int getRank() {
        return rank;
    }
    public void setRank(int rank) {
        this.rank = rank;
    }

    // Descending order by total score
    @Override
    public int compareTo(ClientCompetitorMappingUI clientCompetitorMappingUI)
    {
       // Compares the argument's score to this one's, which reverses the usual order: with this at
       // 80 and the other at 65, 65.compareTo(80) is negative, so 80 sorts first. Both scores must
       // be non-null.
       return clientCompetitorMappingUI.totalRepufactScore.compareTo(this.totalRepufactScore);
    }

}
