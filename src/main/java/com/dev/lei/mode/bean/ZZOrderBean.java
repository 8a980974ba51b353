/*
 * Holds one order record on top of BaseModel: id, order number, quantity, package name, expiry
 * time, terminal, plate and total amount as strings, plus an int vasType. Its only logic is
 * getDesc, which builds a display sentence from quantity and vasType.
 */
package com.dev.lei.mode.bean;

public class ZZOrderBean extends BaseModel {

        private String   id;
        private String   orderNo;
        /**
         * Kept as a string and concatenated directly in getDesc, so a null quantity appears as the
         * text "null" in the description.
         */
        private String quantity;
        private String packageName;
        private String payServiceExpireTime;
        private String terminalNo;
        private String plateNo;
        private String totalAmount;
        /**
         * Selects the getDesc wording; unset it is 0, which falls into the storage-duration text.
         */
        private int vasType;

        /**
         * Starts from the storage-duration text (quantity months) and replaces it only when
         * vasType is 1 (count of SMS alarm services) or 2 (count of phone alarm services). Any
         * other vasType keeps the storage text. Example: quantity "3" with vasType 2 yields the
         * phone-alarm sentence with 3; with vasType 7 it yields "存储时长3个月".
         */
        public String getDesc() {
            String desc;
            desc = "存储时长" + quantity + "个月";
            if (vasType == 1 ) {
                desc = "共" + quantity + "条短信告警服务";
            }  else if (vasType == 2) {
                desc = "共" + quantity + "条电话告警服务";
            }
            return desc;
        }


        public String getId() {
            return id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPackageName() {
            return packageName;
        }


        public String getPayServiceExpireTime() {
            return payServiceExpireTime;
        }

        public String getPlateNo() {
            return plateNo;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getTerminalNo() {
            return terminalNo;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public int getVasType() {
            return vasType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }



        public void setPayServiceExpireTime(String payServiceExpireTime) {
            this.payServiceExpireTime = payServiceExpireTime;
        }

        public void setPlateNo(String plateNo) {
            this.plateNo = plateNo;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setTerminalNo(String terminalNo) {
            this.terminalNo = terminalNo;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setVasType(int vasType) {
            this.vasType = vasType;
        }
}
