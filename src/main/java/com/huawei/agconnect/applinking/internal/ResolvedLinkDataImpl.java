/*
 * Holds the fields of one resolved link and serves them through the ResolvedLinkData getters.
 * Values are gathered in the nested Builder. build() copies them onto a new instance through the
 * static setters at the end of the class, which write the private fields directly. Campaign and
 * social getters read through optional nested objects and return null when those are absent. The
 * deep link is stored as a string and parsed to a Uri on each read.
 */
package com.huawei.agconnect.applinking.internal;

import android.net.Uri;

import com.huawei.agconnect.applinking.ResolvedLinkData;
import com.huawei.agconnect.applinking.internal.server.CampaignInfo;
import com.huawei.agconnect.applinking.internal.server.SocialInfo;

public class ResolvedLinkDataImpl extends ResolvedLinkData {
    private String deepLink;
    private String installSource;
    private long clickTimestamp;
    /**
     * Null when the link has no campaign data, in which case all three campaign getters return
     * null.
     */
    private CampaignInfo campaignInfo;
    private LinkType linkType;
    /**
     * Null when the link has no social card, in which case all three social getters return null.
     */
    private  SocialInfo socialCardData;

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getCampaignMedium() {
        CampaignInfo campaignInfo2 = this.campaignInfo;
        return campaignInfo2 != null ? campaignInfo2.getMedium() : null;
    }

    @Override
    public String getCampaignName() {
        CampaignInfo campaignInfo2 = this.campaignInfo;
        return campaignInfo2 != null ? campaignInfo2.getName() : null;
    }

    @Override
    public String getCampaignSource() {
        // The campaign source is taken from the channel field of the campaign info.
        CampaignInfo campaignInfo2 = this.campaignInfo;
        return campaignInfo2 != null ? campaignInfo2.getChannel() : null;
    }

    @Override
    public long getClickTimestamp() {
        return this.clickTimestamp;
    }

    @Override
    public Uri getDeepLink() {
        // A null string gives a null Uri without parsing. Each non-null call parses the stored
        // string again.
        String str = this.deepLink;
        if (str != null) {
            return Uri.parse(str);
        }
        return null;
    }

    @Override
    public String getInstallSource() {
        return this.installSource;
    }

    @Override
    public LinkType getLinkType() {
        return this.linkType;
    }

    /**
     * No minimum version is stored, so 0 is reported for every link.
     */
    @Override
    public long getMinimumAppVersion() {
        return 0;
    }

    @Override
    public String getSocialDescription() {
        SocialInfo socialInfo = this.socialCardData;
        return socialInfo != null ? socialInfo.getDescription() : null;
    }

    @Override
    public String getSocialImageUrl() {
        SocialInfo socialInfo = this.socialCardData;
        return socialInfo != null ? socialInfo.getImageUrl() : null;
    }

    @Override
    public String getSocialTitle() {
        SocialInfo socialInfo = this.socialCardData;
        return socialInfo != null ? socialInfo.getTitle() : null;
    }

    /**
     * Collects values through chained setters. Fields never set stay null, or 0 for
     * clickTimestamp. build() may be called repeatedly, and each call produces a separate
     * instance.
     */
    public static final class Builder {
        private String deepLink;
        private String installSource;
        private long clickTimestamp;
        private CampaignInfo campaignInfo;
        private LinkType linkType;
        private SocialInfo socialCardData;

        public Builder setClickTimestamp(long j) {
            this.clickTimestamp = j;
            return this;
        }

        public Builder setLinkType(LinkType linkType2) {
            this.linkType = linkType2;
            return this;
        }

        public Builder setCampaignInfo(CampaignInfo campaignInfo2) {
            this.campaignInfo = campaignInfo2;
            return this;
        }

        public Builder setSocialCardData(SocialInfo socialInfo) {
            this.socialCardData = socialInfo;
            return this;
        }

        public Builder setDeepLink(String str) {
            this.deepLink = str;
            return this;
        }

        /**
         * Copies each builder field through the static setters. Later changes to the builder do
         * not alter an instance already built.
         */
        public ResolvedLinkDataImpl build() {
            ResolvedLinkDataImpl resolvedLinkDataImpl = new ResolvedLinkDataImpl();
            ResolvedLinkDataImpl.setLinkType(resolvedLinkDataImpl, this.linkType);
            ResolvedLinkDataImpl.setDeepLink(resolvedLinkDataImpl, this.deepLink);
            ResolvedLinkDataImpl.setSocialCardData(resolvedLinkDataImpl, this.socialCardData);
            ResolvedLinkDataImpl.setCampaignInfo(resolvedLinkDataImpl, this.campaignInfo);
            ResolvedLinkDataImpl.setClickTimestamp(resolvedLinkDataImpl, this.clickTimestamp);
            ResolvedLinkDataImpl.setInstallSource(resolvedLinkDataImpl, this.installSource);
            return resolvedLinkDataImpl;
        }

        public Builder setInstallSource(String str) {
            this.installSource = str;
            return this;
        }
    }

    /**
     * These static setters write one field of the given instance and return the written value.
     * build() uses them from the nested class to fill the private fields.
     */
    public static String setDeepLink(ResolvedLinkDataImpl resolvedLinkDataImpl, String str) {
        resolvedLinkDataImpl.deepLink = str;
        return str;
    }

    public static LinkType setLinkType(ResolvedLinkDataImpl resolvedLinkDataImpl, LinkType linkType2) {
        resolvedLinkDataImpl.linkType = linkType2;
        return linkType2;
    }

    public static String setInstallSource(ResolvedLinkDataImpl resolvedLinkDataImpl, String str) {
        resolvedLinkDataImpl.installSource = str;
        return str;
    }

    public static SocialInfo setSocialCardData(ResolvedLinkDataImpl resolvedLinkDataImpl, SocialInfo socialInfo) {
        resolvedLinkDataImpl.socialCardData = socialInfo;
        return socialInfo;
    }

    public static CampaignInfo setCampaignInfo(ResolvedLinkDataImpl resolvedLinkDataImpl, CampaignInfo campaignInfo2) {
        resolvedLinkDataImpl.campaignInfo = campaignInfo2;
        return campaignInfo2;
    }

    public static long setClickTimestamp(ResolvedLinkDataImpl resolvedLinkDataImpl, long j) {
        resolvedLinkDataImpl.clickTimestamp = j;
        return j;
    }
}
