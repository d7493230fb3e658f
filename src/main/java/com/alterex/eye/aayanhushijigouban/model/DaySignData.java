/*
 * Holds an image string and weather fields. There is no error field, so only null members show
 * that a part of the reply was absent.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（getDaySignImage+"?&eyeId=" 接口）
 */
public class DaySignData {

    private WeatherDataBean weatherData;
    private String img;

    public WeatherDataBean getWeatherData() {
        return weatherData;
    }

    public String getImg() {
        return img;
    }

    public static class WeatherDataBean {

        private String temperature;
        private String city;
        private String weather;
        /**
         * The underscore name matches the JSON key directly, because no annotation renames it.
         */
        private String uv_index;

        public String getTemperature() {
            return temperature;
        }

        public String getCity() {
            return city;
        }

        public String getWeather() {
            return weather;
        }

        public String getUv_index() {
            return uv_index;
        }
    }
}
