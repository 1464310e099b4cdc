/*
 * Wraps the car order detail in the static DataBean, whose fields are read-only through getters.
 * The route comes as paired from/to fields for city, address and address name, alongside type,
 * time, flight and the passenger and luggage counts.
 */
package com.melbenix.cli.module.model;

/**
 * Holder of DataBean, the car order detail of ApiService.getOrderDetailsUseCar as
 * OrderDetailsHelper shows it.
 */
public class OrderDetailsUseCarModel {

    /**
     * type is "1" pick-up, "2" drop-off, "3" single transfer, "4" charter.
     */
    public static class DataBean {
        /**
         * Held as a string, so checks against the four codes must compare text, for example
         * "4".equals(type), not numbers.
         */
        private String type;
        private String product;
        private UseCarInfo useCarInfo;
        private String localTime;
        /**
         * Nothing in the class links flightNo to type; each field is read on its own.
         */
        private String flightNo;
        private String fromCity;
        private String toCity;
        private String fromAddress;
        private String toAddress;
        private String fromAddressName;
        private String toAddressName;
        private String model;
        /**
         * passengers and luggages are plain ints, so they stay 0 when left unset.
         */
        private int passengers;
        private int luggages;

        public String getType() {
            return type;
        }

        public String getProduct() {
            return product;
        }

        public UseCarInfo getUseCarInfo() {
            return useCarInfo;
        }

        public String getLocalTime() {
            return localTime;
        }

        public String getFlightNo() {
            return flightNo;
        }

        public String getFromCity() {
            return fromCity;
        }

        public String getToCity() {
            return toCity;
        }

        public String getFromAddress() {
            return fromAddress;
        }

        public String getToAddress() {
            return toAddress;
        }

        public String getFromAddressName() {
            return fromAddressName;
        }

        public String getToAddressName() {
            return toAddressName;
        }

        public String getModel() {
            return model;
        }

        public int getPassengers() {
            return passengers;
        }

        public int getLuggages() {
            return luggages;
        }
    }
}
