/*
 * Holds the data part of a balance answer: a BalanceByUiId with the user's name, account and
 * balance, next to the code and message inherited from BaseEntity.
 */
package com.zendavo.wleducation.entity;

/**
 * Describe: 充值页的用户信息与余额
 */
public class BalanceByUiIdResult extends BaseEntity {

    private BalanceByUiId data;

    public BalanceByUiId getData() {
        return data;
    }

    public void setData(BalanceByUiId data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing BalanceByUiIdResult. The
     * balance is kept as text, not as a number.
     */
    public class BalanceByUiId {
        //用户名
        private String username;
        //账号
        private String userAccount;
        //余额
        private String userBalance;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserAccount() {
            return userAccount;
        }

        public void setUserAccount(String userAccount) {
            this.userAccount = userAccount;
        }

        public String getUserBalance() {
            return userBalance;
        }

        public void setUserBalance(String userBalance) {
            this.userBalance = userBalance;
        }
    }
}
