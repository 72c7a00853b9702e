/*
 * Carries one day's plans as a list of items, each a plan id, plan text and time kept as strings.
 * There are no setters, and getData returns null when no list was filled in.
 */
package com.zendavo.planlibrary.entity;

import com.zendavo.base.BaseEntity;

import java.util.List;

/**
 * Reply to obtainPersonPlan: the plans of one day.
 */
public class ObtainPlanEntity extends BaseEntity {
    private List<ObtainPlan> data;

    public List<ObtainPlan> getData() {
        return data;
    }

    public static class ObtainPlan {
        private String planId;
        private String plan;
        private String time;

        public String getPlanId() {
            return planId;
        }

        public String getPlan() {
            return plan;
        }

        public String getTime() {
            return time;
        }
    }
}
