/*
 * Mirrors the weather lookup's reply: a status string, a list of forecasts per place, and in each
 * forecast a list of daily casts with day and night conditions. Only some fields have getters;
 * date, nightweather and adcode are kept but have no getter here.
 */
package com.zendavo.wleducation.module.wlmain.entity;

import java.util.List;

/**
 * The weather lookup's answer: status "1" = ok, forecasts[0].casts[0] today, [1] tomorrow.
 */
public class Weather {
    private String status;
    private List<WeatherResult> forecasts;

    public String getStatus() {
        return status;
    }

    public List<WeatherResult> getForecasts() {
        return forecasts;
    }

    public static class WeatherResult {
        private String city;
        private String adcode;
        /**
         * Index 0 is today and index 1 tomorrow; List.get(1) on a shorter list throws, so the size
         * has to be checked first.
         */
        private List<WeatherInner> casts;

        public String getCity() {
            return city;
        }

        public List<WeatherInner> getCasts() {
            return casts;
        }

        public static class WeatherInner {
            private String date;
            private String dayweather;
            private String nightweather;
            private String daytemp;
            private String nighttemp;
            private String daywind;
            private String daypower;

            public String getDayweather() {
                return dayweather;
            }

            public String getDaytemp() {
                return daytemp;
            }

            public String getNighttemp() {
                return nighttemp;
            }

            public String getDaywind() {
                return daywind;
            }

            public String getDaypower() {
                return daypower;
            }
        }
    }
}
