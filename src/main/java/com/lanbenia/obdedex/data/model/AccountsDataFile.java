/*
 * Gson model for an accounts data file. The top-level object holds a background generator block, a
 * list of layers, a page count and a source height, and each layer nests a content block, text
 * info and a list of paths. The classes only store and return values. Every field is a boxed or
 * reference type, so any key missing from the JSON leaves its field null, and callers must check
 * before unboxing.
 */
package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 手账文件结构
 */

public class AccountsDataFile {

    /**
     * Bound to the JSON key iBgGenerator; it stays null when the file has no such object.
     */
    @SerializedName("iBgGenerator")
    private IBgGenerator iBgGenerator;

    public IBgGenerator getIBgGenerator() {
        return iBgGenerator;
    }

    public void setIBgGenerator(IBgGenerator iBgGenerator) {
        this.iBgGenerator = iBgGenerator;
    }

    /**
     * Layers are kept in the order they appear in the JSON array. The field is null, not an empty
     * list, when the key is absent.
     */
    @SerializedName("layerList")
    private List<LayerList> layerList;

    public void setLayerList(List<LayerList> layerList) {
        this.layerList = layerList;
    }

    public List<LayerList> getLayerList() {
        return layerList;
    }

    /**
     * Boxed Integer so an absent pageCount stays null; unboxing it into an int without a check
     * throws NullPointerException.
     */
    @SerializedName("pageCount")
    private Integer pageCount;

    public void setPageCount(Integer pageCount) {
        this.pageCount = pageCount;
    }

    public Integer getPageCount() {
        return pageCount;
    }

    /**
     * Read as a Double, so both integer and decimal JSON numbers are accepted.
     */
    @SerializedName("sourceHeight")
    private Double sourceHeight;

    public void setSourceHeight(Double sourceHeight) {
        this.sourceHeight = sourceHeight;
    }

    public Double getSourceHeight() {
        return sourceHeight;
    }


   /**
    * Static nested type mapped from the iBgGenerator object. It holds four file-name strings, a
    * type string and lastPageCount, all copied as-is with no check that the named files exist.
    */
   public static class IBgGenerator {

        @SerializedName("footFileName")
        private String footFileName;

        public void setFootFileName(String footFileName) {
            this.footFileName = footFileName;
        }

        public String getFootFileName() {
            return footFileName;
        }

        @SerializedName("head2FileName")
        private String head2FileName;

        public void setHead2FileName(String head2FileName) {
            this.head2FileName = head2FileName;
        }

        public String getHead2FileName() {
            return head2FileName;
        }

        @SerializedName("headFileName")
        private String headFileName;

        public void setHeadFileName(String headFileName) {
            this.headFileName = headFileName;
        }

        public String getHeadFileName() {
            return headFileName;
        }

        /**
         * Null when absent; no range is enforced, so zero or negative values pass through
         * unchanged.
         */
        @SerializedName("lastPageCount")
        private Integer lastPageCount;

        public void setLastPageCount(Integer lastPageCount) {
            this.lastPageCount = lastPageCount;
        }

        public Integer getLastPageCount() {
            return lastPageCount;
        }

        @SerializedName("repeatFileName")
        private String repeatFileName;

        public void setRepeatFileName(String repeatFileName) {
            this.repeatFileName = repeatFileName;
        }

        public String getRepeatFileName() {
            return repeatFileName;
        }

        /**
         * Free-form type string; this class checks it against no set of allowed values.
         */
        @SerializedName("type")
        private String type;

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

    }

  /**
   * One entry of layerList. Which of content, mutableTextInfo and paths is filled depends only on
   * the JSON, since nothing here ties them to type.
   */
  public  static class LayerList {

        @SerializedName("content")
        private Content content;

        public void setContent(Content content) {
            this.content = content;
        }

        public Content getContent() {
            return content;
        }

        @SerializedName("mutableTextInfo")
        private MutableTextInfo mutableTextInfo;

        public void setMutableTextInfo(MutableTextInfo mutableTextInfo) {
            this.mutableTextInfo = mutableTextInfo;
        }

        public MutableTextInfo getMutableTextInfo() {
            return mutableTextInfo;
        }

        @SerializedName("paths")
        private List<Paths> paths;

        public void setPaths(List<Paths> paths) {
            this.paths = paths;
        }

        public List<Paths> getPaths() {
            return paths;
        }

        @SerializedName("type")
        private String type;

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        /**
         * The elements are Integer, so Gson rejects a fractional number in this array with a parse
         * error. The list is stored without any check on its length.
         */
        @SerializedName("userMatrix")
        private List<Integer> userMatrix;

        public void setUserMatrix(List<Integer> userMatrix) {
            this.userMatrix = userMatrix;
        }

        public List<Integer> getUserMatrix() {
            return userMatrix;
        }

        /**
         * Maps the content object. The annotation fixes the JSON key image_uri, so renaming the
         * Java field keeps the file format unchanged.
         */
        public static class Content {

            /**
             * Boxed Boolean with three states: true, false, or null when the key is missing.
             * getFlipped returns that raw value.
             */
            @SerializedName("flipped")
            private Boolean flipped;

            public void setFlipped(Boolean flipped) {
                this.flipped = flipped;
            }

            public Boolean getFlipped() {
                return flipped;
            }

            @SerializedName("image_uri")
            private String imageUri;

            public void setImageUri(String imageUri) {
                this.imageUri = imageUri;
            }

            public String getImageUri() {
                return imageUri;
            }

            @SerializedName("type")
            private String type;

            public void setType(String type) {
                this.type = type;
            }

            public String getType() {
                return type;
            }

        }

       /**
        * Text style data for a layer. Colors are Integer, so their JSON values must fit in a
        * signed 32-bit int.
        */
       public static class MutableTextInfo {

            @SerializedName("bgColor")
            private Integer bgColor;

            public void setBgColor(Integer bgColor) {
                this.bgColor = bgColor;
            }

            public Integer getBgColor() {
                return bgColor;
            }

            @SerializedName("fontsPath")
            private String fontsPath;

            public void setFontsPath(String fontsPath) {
                this.fontsPath = fontsPath;
            }

            public String getFontsPath() {
                return fontsPath;
            }

            /**
             * rectHeight and rectWidth are Doubles read independently, and nothing here checks
             * that they are positive.
             */
            @SerializedName("rectHeight")
            private Double rectHeight;

            public void setRectHeight(Double rectHeight) {
                this.rectHeight = rectHeight;
            }

            public Double getRectHeight() {
                return rectHeight;
            }

            @SerializedName("rectWidth")
            private Double rectWidth;

            public void setRectWidth(Double rectWidth) {
                this.rectWidth = rectWidth;
            }

            public Double getRectWidth() {
                return rectWidth;
            }

            @SerializedName("text")
            private String text;

            public void setText(String text) {
                this.text = text;
            }

            public String getText() {
                return text;
            }

            @SerializedName("textColor")
            private Integer textColor;

            public void setTextColor(Integer textColor) {
                this.textColor = textColor;
            }

            public Integer getTextColor() {
                return textColor;
            }

            /**
             * Also a Double; no minimum or maximum size is applied.
             */
            @SerializedName("textSize")
            private Double textSize;

            public void setTextSize(Double textSize) {
                this.textSize = textSize;
            }

            public Double getTextSize() {
                return textSize;
            }

        }

        /**
         * One path of a layer: two string lists plus optional iconSize and iconMargin Doubles.
         */
        public static class Paths {

            @SerializedName("iconMargin")
            private Double iconMargin;

            public void setIconMargin(Double iconMargin) {
                this.iconMargin = iconMargin;
            }

            public Double getIconMargin() {
                return iconMargin;
            }

            @SerializedName("iconSize")
            private Double iconSize;

            public void setIconSize(Double iconSize) {
                this.iconSize = iconSize;
            }

            public Double getIconSize() {
                return iconSize;
            }

            /**
             * Points are kept as strings exactly as written in the file, and this class parses
             * none of them. An absent key gives null rather than an empty list.
             */
            @SerializedName("points")
            private List<String> points;

            public void setPoints(List<String> points) {
                this.points = points;
            }

            public List<String> getPoints() {
                return points;
            }

            @SerializedName("repeatIcons")
            private List<String> repeatIcons;

            public void setRepeatIcons(List<String> repeatIcons) {
                this.repeatIcons = repeatIcons;
            }

            public List<String> getRepeatIcons() {
                return repeatIcons;
            }

            @SerializedName("type")
            private String type;

            public void setType(String type) {
                this.type = type;
            }

            public String getType() {
                return type;
            }

        }

    }
}
