/*
 * Models a three-level nesting: the outer object holds code, message and a DataBeanX; DataBeanX
 * holds a DataBean; DataBean holds the list of ListBean rows. To reach the rows a caller goes
 * through getData().getData().getList(), and any step may return null when that level was never
 * set, so every hop needs a null check. Getters return the stored references as they are, without
 * copying.
 */
package com.fenmero.almightytreasure.model.bean;

import java.util.List;

public class AttenceList {

    private String code;
    private String message;
    private DataBeanX data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * A wrapper whose only content is the inner DataBean, which adds the second getData() hop on
     * the way to the list.
     */
    public static class DataBeanX {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One row of the list; every field is text except types and status.
             */
            public static class ListBean {

                private String id;
                private String classCode;
                private String className;
                private String leakdate;
                /**
                 * types and status are primitive ints, so a missing value reads as 0, and code
                 * comparing against 0 cannot tell a real 0 from an absent one.
                 */
                private int types;
                private int status;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getClassCode() {
                    return classCode;
                }

                public void setClassCode(String classCode) {
                    this.classCode = classCode;
                }

                public String getClassName() {
                    return className;
                }

                public void setClassName(String className) {
                    this.className = className;
                }

                public String getLeakdate() {
                    return leakdate;
                }

                public void setLeakdate(String leakdate) {
                    this.leakdate = leakdate;
                }

                public int getTypes() {
                    return types;
                }

                public void setTypes(int types) {
                    this.types = types;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }
            }
        }
    }
}
