/*
 * Holds the details of one line product as a tree of Serializable beans: the product description,
 * a schedule of days with their stops, and a price list of CarType2 entries. Callers fill the tree
 * through setters and read it back through getters. Every accessor just stores or returns one
 * field, except OtherParasBean.getDescription, which rewrites paragraph tags in the stored text
 * when it is read. All nested types implement Serializable, so the whole tree can go through Java
 * serialization as long as the list contents can too. No class declares a serialVersionUID, so the
 * JVM derives one from each class's shape, and adding or removing fields breaks reading instances
 * serialized earlier.
 */
package com.melbenix.client.application.modles.linecharter;

import android.text.TextUtils;

import com.melbenix.client.application.modles.CarType2;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the tree. It has only the implicit no-argument constructor, so all three fields stay
 * null until their setters run, and readers must handle null.
 */
public class LineDetailBean implements Serializable {
    private ProductDetailBean productDetail;
    /**
     * One entry per schedule day, kept in the order it was set. Nothing here sorts the entries or
     * checks that ScheduleBean.day values are unique or continuous.
     */
    private List<ScheduleBean> schedule;
    /**
     * Elements are CarType2 objects from the parent package. Serializing a LineDetailBean with a
     * non-null list therefore needs CarType2 and the list class to be serializable, or writeObject
     * throws NotSerializableException.
     */
    private List<CarType2> priceList;

    public ProductDetailBean getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(ProductDetailBean productDetail) {
        this.productDetail = productDetail;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result show up in
     * this bean.
     */
    public List<ScheduleBean> getSchedule() {
        return schedule;
    }

    /**
     * Keeps the caller's list reference as given, so the caller and this bean share one list after
     * the call.
     */
    public void setSchedule(List<ScheduleBean> schedule) {
        this.schedule = schedule;
    }

    public List<CarType2> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<CarType2> priceList) {
        this.priceList = priceList;
    }

    /**
     * One vehicle option with its price, display text and capacity. The int fields read 0 when
     * never set, so an unset capacity looks the same as a capacity of zero.
     */
    public static class PriceListBean implements Serializable {
        private int carTypeId;
        /**
         * Price is kept as text. Arithmetic or numeric sorting needs the caller to parse it first,
         * and a string that is not numeric only fails at that point.
         */
        private String price;
        private String name;
        private String imageUrl;
        private String carBrands;
        private String luggageDescription;
        /**
         * Neither limit is range-checked by its setter, so negative values are stored as given.
         */
        private int maxPassenger;
        private int maxLuggage;

        public int getCarTypeId() {
            return carTypeId;
        }

        public void setCarTypeId(int carTypeId) {
            this.carTypeId = carTypeId;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getCarBrands() {
            return carBrands;
        }

        public void setCarBrands(String carBrands) {
            this.carBrands = carBrands;
        }

        public String getLuggageDescription() {
            return luggageDescription;
        }

        public void setLuggageDescription(String luggageDescription) {
            this.luggageDescription = luggageDescription;
        }

        public int getMaxPassenger() {
            return maxPassenger;
        }

        public void setMaxPassenger(int maxPassenger) {
            this.maxPassenger = maxPassenger;
        }

        public int getMaxLuggage() {
            return maxLuggage;
        }

        public void setMaxLuggage(int maxLuggage) {
            this.maxLuggage = maxLuggage;
        }
    }

    /**
     * Describes the product itself: location ids, text, status and type codes, sales and rating
     * counters, images, extra parameters and the city coordinate. The nested bean fields stay null
     * until set, so readers must check images, otherParas and cityCoordinate before walking into
     * them.
     */
    public static class ProductDetailBean implements Serializable {
        private int productId;
        private int continentId;
        private int countryId;
        private int provinceId;
        /**
         * fromCityId and toCityId are separate ints with no check between them, so both can hold
         * the same value.
         */
        private int fromCityId;
        private String name;
        private String description;
        private int status;
        private int firstType;
        private int secondType;
        private ImagesBean images;
        private int airportId;
        private int locationAreaId;
        private int isDistribution;
        /**
         * addTime is held as a String while updateTime is an int, so comparing the two needs one
         * of them converted first.
         */
        private String addTime;
        private int addAdminId;
        private int updateTime;
        private int updateAdminId;
        /**
         * The counters salesMonth, salesAll, comments and commentStar are plain ints with no
         * bounds or consistency checks, such as salesMonth not exceeding salesAll.
         */
        private int salesMonth;
        private int salesAll;
        private int comments;
        private int commentStar;
        private int isShow;
        private int isChineseService;
        /**
         * Like PriceListBean.price, this is kept as text and is never parsed here.
         */
        private String price;
        private String marks;
        /**
         * Holds the longer product texts. Only its description getter changes what it returns.
         */
        private OtherParasBean otherParas;
        private int toCityId;
        private CityCoordinateBean cityCoordinate;


        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public int getContinentId() {
            return continentId;
        }

        public void setContinentId(int continentId) {
            this.continentId = continentId;
        }

        public int getCountryId() {
            return countryId;
        }

        public void setCountryId(int countryId) {
            this.countryId = countryId;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public int getFromCityId() {
            return fromCityId;
        }

        public void setFromCityId(int fromCityId) {
            this.fromCityId = fromCityId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getFirstType() {
            return firstType;
        }

        public void setFirstType(int firstType) {
            this.firstType = firstType;
        }

        public int getSecondType() {
            return secondType;
        }

        public void setSecondType(int secondType) {
            this.secondType = secondType;
        }

        public ImagesBean getImages() {
            return images;
        }

        public void setImages(ImagesBean images) {
            this.images = images;
        }

        public int getAirportId() {
            return airportId;
        }

        public void setAirportId(int airportId) {
            this.airportId = airportId;
        }

        public int getLocationAreaId() {
            return locationAreaId;
        }

        public void setLocationAreaId(int locationAreaId) {
            this.locationAreaId = locationAreaId;
        }

        public int getIsDistribution() {
            return isDistribution;
        }

        public void setIsDistribution(int isDistribution) {
            this.isDistribution = isDistribution;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public int getAddAdminId() {
            return addAdminId;
        }

        public void setAddAdminId(int addAdminId) {
            this.addAdminId = addAdminId;
        }

        public int getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(int updateTime) {
            this.updateTime = updateTime;
        }

        public int getUpdateAdminId() {
            return updateAdminId;
        }

        public void setUpdateAdminId(int updateAdminId) {
            this.updateAdminId = updateAdminId;
        }

        public int getSalesMonth() {
            return salesMonth;
        }

        public void setSalesMonth(int salesMonth) {
            this.salesMonth = salesMonth;
        }

        public int getSalesAll() {
            return salesAll;
        }

        public void setSalesAll(int salesAll) {
            this.salesAll = salesAll;
        }

        public int getComments() {
            return comments;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public int getCommentStar() {
            return commentStar;
        }

        public void setCommentStar(int commentStar) {
            this.commentStar = commentStar;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public int getIsChineseService() {
            return isChineseService;
        }

        public void setIsChineseService(int isChineseService) {
            this.isChineseService = isChineseService;
        }

        public OtherParasBean getOtherParas() {
            return otherParas;
        }

        public void setOtherParas(OtherParasBean otherParas) {
            this.otherParas = otherParas;
        }

        public String getMarks() {
            return marks;
        }

        public void setMarks(String marks) {
            this.marks = marks;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getToCityId() {
            return toCityId;
        }

        public void setToCityId(int toCityId) {
            this.toCityId = toCityId;
        }

        public CityCoordinateBean getCityCoordinate() {
            return cityCoordinate;
        }

        public void setCityCoordinate(CityCoordinateBean cityCoordinate) {
            this.cityCoordinate = cityCoordinate;
        }

        /**
         * A single point as two doubles. Unset fields read 0.0, so a missing coordinate cannot be
         * told apart from latitude 0, longitude 0.
         */
        public static class CityCoordinateBean implements Serializable {
            private double longitude;
            private double latitude;

            public double getLongitude() {
                return longitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            public double getLatitude() {
                return latitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }
        }

        /**
         * Long-form product text plus a few counts. dayCount, cityCount and touristCount are
         * Strings while freeTime and freeDistance are ints, so each count must be read with its
         * own type.
         */
        public static class OtherParasBean implements Serializable {
            private String description;
            private String feeInclude;
            private String feeExclusive;
            private String bookingInfo;
            private String changeRule;
            private String warmTips;
            private int freeTime;
            private int freeDistance;
            private String dayCount;
            private String cityCount;
            private String touristCount;
            /**
             * Nested bean holding one city name. It is null unless set.
             */
            private InfoBean info;

            public InfoBean getInfo() {
                return info;
            }

            public void setInfo(InfoBean info) {
                this.info = info;
            }

            /**
             * This getter has a side effect. On every non-empty read it swaps paragraph tags for
             * font tags and writes the result back into the field, so serialized or later-read
             * values carry the rewritten text.
             */
            public String getDescription() {
                // TextUtils.isEmpty is true for both null and "", so those two values are returned
                // unchanged and replace is never called on null.
                if(!TextUtils.isEmpty(description)){
                    // The match is literal and case-sensitive. For example, "<p>Day 1</p>" becomes
                    // "<font>Day 1</font>", but "<P>" or "<p class=a>" are left as they are. A
                    // second read finds no "<p>" left, so repeated reads give the same text.
                    description=description.replace("<p>","<font>").replace("</p>","</font>");
                }
                return description;
            }

            /**
             * Stores the raw text. The tag rewrite happens only on the next getDescription call.
             */
            public void setDescription(String description) {
                this.description = description;
            }

            public String getFeeInclude() {
                return feeInclude;
            }

            public void setFeeInclude(String feeInclude) {
                this.feeInclude = feeInclude;
            }

            public String getFeeExclusive() {
                return feeExclusive;
            }

            public void setFeeExclusive(String feeExclusive) {
                this.feeExclusive = feeExclusive;
            }

            public String getBookingInfo() {
                return bookingInfo;
            }

            public void setBookingInfo(String bookingInfo) {
                this.bookingInfo = bookingInfo;
            }

            public String getChangeRule() {
                return changeRule;
            }

            public void setChangeRule(String changeRule) {
                this.changeRule = changeRule;
            }

            public String getWarmTips() {
                return warmTips;
            }

            public void setWarmTips(String warmTips) {
                this.warmTips = warmTips;
            }

            public int getFreeTime() {
                return freeTime;
            }

            public void setFreeTime(int freeTime) {
                this.freeTime = freeTime;
            }

            public int getFreeDistance() {
                return freeDistance;
            }

            public void setFreeDistance(int freeDistance) {
                this.freeDistance = freeDistance;
            }

            public String getDayCount() {
                return dayCount;
            }

            public void setDayCount(String dayCount) {
                this.dayCount = dayCount;
            }

            public String getCityCount() {
                return cityCount;
            }

            public void setCityCount(String cityCount) {
                this.cityCount = cityCount;
            }

            public String getTouristCount() {
                return touristCount;
            }

            public void setTouristCount(String touristCount) {
                this.touristCount = touristCount;
            }

            /**
             * Holds only a city name. It is kept as its own bean so the enclosing object has a
             * nested info entry.
             */
            public static class InfoBean implements Serializable {
                private String cityName;

                public String getCityName() {
                    return cityName;
                }

                public void setCityName(String cityName) {
                    this.cityName = cityName;
                }
            }
        }

        /**
         * Groups the main image with a carousel. Both may be null independently of each other.
         */
        public static class ImagesBean implements Serializable {
            private String mainImage;
            private CarouselBean carousel;

            public String getMainImage() {
                return mainImage;
            }

            public void setMainImage(String mainImage) {
                this.mainImage = mainImage;
            }

            public CarouselBean getCarousel() {
                return carousel;
            }

            public void setCarousel(CarouselBean carousel) {
                this.carousel = carousel;
            }

            /**
             * Fixed slots for exactly three carousel images. There is no list, so a fourth image
             * cannot be held, and any of the three slots may be null.
             */
            public static class CarouselBean implements Serializable {
                private String image1;
                private String image2;
                private String image3;

                public String getImage1() {
                    return image1;
                }

                public void setImage1(String image1) {
                    this.image1 = image1;
                }

                public String getImage2() {
                    return image2;
                }

                public void setImage2(String image2) {
                    this.image2 = image2;
                }

                public String getImage3() {
                    return image3;
                }

                public void setImage3(String image3) {
                    this.image3 = image3;
                }
            }
        }
    }

    /**
     * One day of the schedule: the day number, a minutes value and the stops visited that day.
     */
    public static class ScheduleBean implements Serializable {
        private int day;
        /**
         * This value is stored apart from the stops' own visitMinutes. Nothing here sums the
         * stops' values or checks that they match this one.
         */
        private int visitMinutes;
        /**
         * Stops for this day. The list is null until set and is returned by reference, like the
         * root's schedule list.
         */
        private List<TouristsBean> tourists;

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getVisitMinutes() {
            return visitMinutes;
        }

        public void setVisitMinutes(int visitMinutes) {
            this.visitMinutes = visitMinutes;
        }

        public List<TouristsBean> getTourists() {
            return tourists;
        }

        public void setTourists(List<TouristsBean> tourists) {
            this.tourists = tourists;
        }

        /**
         * One stop: name, text, one image, duration, day, city, position number and address. Its
         * day field is independent of the enclosing ScheduleBean.day, and nothing here keeps the
         * two equal.
         */
        public static class TouristsBean implements Serializable {
            private String touristName;
            private String content;
            private String image1;
            private int visitMinutes;
            private int day;
            private String cityName;
            /**
             * orderNum is stored only. The tourists list keeps insertion order, so readers who
             * want stops in orderNum order must sort the list themselves.
             */
            private int orderNum;
            private String address;

            public String getImage1() {
                return image1;
            }

            public void setImage1(String image1) {
                this.image1 = image1;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getTouristName() {
                return touristName;
            }

            public void setTouristName(String touristName) {
                this.touristName = touristName;
            }

            public int getVisitMinutes() {
                return visitMinutes;
            }

            public void setVisitMinutes(int visitMinutes) {
                this.visitMinutes = visitMinutes;
            }

            public int getDay() {
                return day;
            }

            public void setDay(int day) {
                this.day = day;
            }

            public int getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(int orderNum) {
                this.orderNum = orderNum;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }
    }

}
