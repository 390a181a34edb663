/*
 * Carries three level strings (best, better, good), a bundle description count, and a placeholder
 * URI and text, all set and read through plain accessors. Unlike the entities that implement
 * Serializable, this class does not.
 */
package com.lenovo.psref.entity;

public class RecommendedServiceBean {
    private String BestLevel;
    private String BetterLevel;
    private String GoodLevel;
    /**
     * Primitive int, so it reads 0 until set, and there is no separate unset state.
     */
    private int BundleDescriptionCount;
    private String RecommendedPlaceHolderURI;
    private String RecommendedPlaceHolderText;

    public String getBestLevel() {
        return BestLevel;
    }

    public void setBestLevel(String bestLevel) {
        BestLevel = bestLevel;
    }

    public String getBetterLevel() {
        return BetterLevel;
    }

    public void setBetterLevel(String betterLevel) {
        BetterLevel = betterLevel;
    }

    public String getGoodLevel() {
        return GoodLevel;
    }

    public void setGoodLevel(String goodLevel) {
        GoodLevel = goodLevel;
    }

    public int getBundleDescriptionCount() {
        return BundleDescriptionCount;
    }

    public void setBundleDescriptionCount(int bundleDescriptionCount) {
        BundleDescriptionCount = bundleDescriptionCount;
    }

    public String getRecommendedPlaceHolderURI() {
        return RecommendedPlaceHolderURI;
    }

    /**
     * Writes the same field as setRecommendedPlaceHolderURI further down, so either setter may be
     * used and the later call wins.
     */
    public void setRecommandedPlaceHolderURI(String recommandedPlaceHolderURI) {
        this.RecommendedPlaceHolderURI = recommandedPlaceHolderURI;
    }

    public String getRecommendedPlaceHolderText() {
        return RecommendedPlaceHolderText;
    }

    public void setRecommendedPlaceHolderText(String recommendedPlaceHolderText) {
        RecommendedPlaceHolderText = recommendedPlaceHolderText;
    }

    /**
     * Second setter for RecommendedPlaceHolderURI, identical in effect to
     * setRecommandedPlaceHolderURI.
     */
    public void setRecommendedPlaceHolderURI(String recommendedPlaceHolderURI) {
        RecommendedPlaceHolderURI = recommendedPlaceHolderURI;
    }
}
