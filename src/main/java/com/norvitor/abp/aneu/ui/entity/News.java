/*
 * Read-only holder for a parsed news reply. There are getters and no setters, so whatever maps the
 * JSON onto these fields sets them directly. Until then result is null.
 */
package com.norvitor.abp.aneu.ui.entity;

import java.util.List;

/**
 * News response: {"result":{"stat":1,"data":[...]}}. Field names match the JSON keys.
 */
public class News {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private int stat;
        /**
         * Null until set, so callers should not assume a list is present.
         */
        private List<Data> data;

        public int getStat() {
            return stat;
        }

        public List<Data> getData() {
            return data;
        }

        public static class Data {

            private String title;
            private String author_name;
            private String url;
            /**
             * Up to three picture links per item, kept as separate fields rather than a list.
             */
            private String thumbnail_pic_s;
            private String thumbnail_pic_s02;
            private String thumbnail_pic_s03;

            public String getTitle() {
                return title;
            }

            public String getAuthor_name() {
                return author_name;
            }

            public String getUrl() {
                return url;
            }

            public String getThumbnail_pic_s() {
                return thumbnail_pic_s;
            }

            public String getThumbnail_pic_s02() {
                return thumbnail_pic_s02;
            }

            public String getThumbnail_pic_s03() {
                return thumbnail_pic_s03;
            }
        }
    }
}
