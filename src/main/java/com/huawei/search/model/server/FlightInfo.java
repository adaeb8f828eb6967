/*
 * Holds one flight's data as plain values. The top level has the flight number, title, airline
 * short name, date and airports. A FlightDetailInfoBean adds terminals, times, zones, counter,
 * gate, luggage and stop data, and a FlightStatusBean adds a status and a sub-status. The detail
 * bean also carries two link holders, DetailUrlBean and ListSearchUrlBean, each offering a deep
 * link, a quick-app link and a web URL. No method does more than read or write a public field, so
 * nothing is parsed, checked or defaulted beyond Java's own zero values for int and boolean
 * fields.
 */
package com.huawei.search.model.server;

/**
 * Every field is public and also has a getter and setter, so state can change through either path.
 * The date is kept as a string in whatever form it was given.
 */
public class FlightInfo {
    public String title;
    /**
     * The nested detail and status beans are null until set, so readers must check them before
     * reaching into their fields.
     */
    public FlightDetailInfoBean flightDetailInfo;
    public FlightStatusBean flightStatus;
    public String flightNo;
    public String arrAirport;
    /**
     * The airline short name, flight number and both airport strings are stored as given; nothing
     * here validates or normalizes them.
     */
    public String airlineCompanyShortName;
    public String date;
    public String depAirport;
    public String getAirlineCompanyShortName() {
        return airlineCompanyShortName;
    }

    public String getArrAirport() {
        return arrAirport;
    }

    public String getDate() {
        return date;
    }

    public String getDepAirport() {
        return depAirport;
    }

    public FlightDetailInfoBean getFlightDetailInfo() {
        return flightDetailInfo;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public FlightStatusBean getFlightStatus() {
        return flightStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setAirlineCompanyShortName(String airlineCompanyShortName) {
        this.airlineCompanyShortName = airlineCompanyShortName;
    }

    public void setArrAirport(String arrAirport) {
        this.arrAirport = arrAirport;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDepAirport(String depAirport) {
        this.depAirport = depAirport;
    }

    public void setFlightDetailInfo(FlightDetailInfoBean flightDetailInfo) {
        this.flightDetailInfo = flightDetailInfo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public void setFlightStatus(FlightStatusBean flightStatus) {
        this.flightStatus = flightStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Departure and arrival data come in matching dep and arr pairs of terminal, time and zone.
     * All of these are strings, so any time arithmetic must parse them first.
     */
    public static class FlightDetailInfoBean {
        public String arrTerm;
        public String arrTime;
        public String arrZone;
        /**
         * checkInCounter, gate and luggage are strings stored exactly as given, with no format
         * imposed.
         */
        public String checkInCounter;
        public String depTerm;
        public String depTime;
        public String depZone;
        /**
         * detailUrl and listSearchUrl have the same three members but are distinct types, so a
         * value of one cannot be assigned to the other.
         */
        public DetailUrlBean detailUrl;
        public String gate;
        public ListSearchUrlBean listSearchUrl;
        public String luggage;
        /**
         * A primitive boolean read through isStop. It is false unless set, and nothing here ties
         * it to the separate stopCityName string.
         */
        public boolean stop;
        public String stopCityName;

        public String getArrTerm() {
            return arrTerm;
        }

        public String getArrTime() {
            return arrTime;
        }

        public String getArrZone() {
            return arrZone;
        }

        public String getCheckInCounter() {
            return checkInCounter;
        }

        public String getDepTerm() {
            return depTerm;
        }

        public String getDepTime() {
            return depTime;
        }

        public String getDepZone() {
            return depZone;
        }

        public DetailUrlBean getDetailUrl() {
            return detailUrl;
        }

        public String getGate() {
            return gate;
        }

        public ListSearchUrlBean getListSearchUrl() {
            return listSearchUrl;
        }

        public String getLuggage() {
            return luggage;
        }

        public String getStopCityName() {
            return stopCityName;
        }

        /**
         * Uses the is prefix for the boolean field, following JavaBean naming for boolean
         * properties.
         */
        public boolean isStop() {
            return stop;
        }

        public void setArrTerm(String arrTerm) {
            this.arrTerm = arrTerm;
        }

        public void setArrTime(String arrTime) {
            this.arrTime = arrTime;
        }

        public void setArrZone(String arrZone) {
            this.arrZone = arrZone;
        }

        public void setCheckInCounter(String checkInCounter) {
            this.checkInCounter = checkInCounter;
        }

        public void setDepTerm(String depTerm) {
            this.depTerm = depTerm;
        }

        public void setDepTime(String depTime) {
            this.depTime = depTime;
        }

        public void setDepZone(String depZone) {
            this.depZone = depZone;
        }

        public void setDetailUrl(DetailUrlBean detailUrl) {
            this.detailUrl = detailUrl;
        }

        public void setGate(String gate) {
            this.gate = gate;
        }

        public void setListSearchUrl(ListSearchUrlBean listSearchUrl) {
            this.listSearchUrl = listSearchUrl;
        }

        public void setLuggage(String luggage) {
            this.luggage = luggage;
        }

        public void setStop(boolean stop) {
            this.stop = stop;
        }

        /**
         * Setting a stop city does not change stop, so callers must set both for the two to agree.
         */
        public void setStopCityName(String stopCityName) {
            this.stopCityName = stopCityName;
        }

        /**
         * Offers three alternative link targets: a DeepLinkBean, a QuickAppBean and a plain webURL
         * string. Nothing here chooses among them or requires any of them to be set.
         */
        public static class DetailUrlBean {
            public DeepLinkBean deepLink;
            public QuickAppBean quickApp;
            /**
             * webURL is a bare string, while the other two targets are objects that may be null.
             */
            public String webURL;

            public DeepLinkBean getDeepLink() {
                return deepLink;
            }

            public QuickAppBean getQuickApp() {
                return quickApp;
            }

            public String getWebURL() {
                return webURL;
            }

            public void setDeepLink(DeepLinkBean deepLink) {
                this.deepLink = deepLink;
            }

            public void setQuickApp(QuickAppBean quickApp) {
                this.quickApp = quickApp;
            }

            public void setWebURL(String webURL) {
                this.webURL = webURL;
            }

            /**
             * Quick-app target holding a url and two int minimum versions; both ints read 0 when
             * not set.
             */
            public static class QuickAppBean {
                public int minPlatformVersion;
                public int minVersion;
                public String url;

                public int getMinPlatformVersion() {
                    return minPlatformVersion;
                }

                public int getMinVersion() {
                    return minVersion;
                }

                public String getUrl() {
                    return url;
                }

                public void setMinPlatformVersion(int minPlatformVersion) {
                    this.minPlatformVersion = minPlatformVersion;
                }

                public void setMinVersion(int minVersion) {
                    this.minVersion = minVersion;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            /**
             * Holds appName, appPackage and url strings plus int minAndroidAPILevel and
             * minVersion, both of which read 0 when unset.
             */
            public static class DeepLinkBean {
                public String appName;
                public String appPackage;
                public int minAndroidAPILevel;
                public int minVersion;
                public String url;

                public String getAppName() {
                    return appName;
                }

                public String getAppPackage() {
                    return appPackage;
                }

                public int getMinAndroidAPILevel() {
                    return minAndroidAPILevel;
                }

                public int getMinVersion() {
                    return minVersion;
                }

                public String getUrl() {
                    return url;
                }

                public void setAppName(String appName) {
                    this.appName = appName;
                }

                public void setAppPackage(String appPackage) {
                    this.appPackage = appPackage;
                }

                public void setMinAndroidAPILevel(int minAndroidAPILevel) {
                    this.minAndroidAPILevel = minAndroidAPILevel;
                }

                public void setMinVersion(int minVersion) {
                    this.minVersion = minVersion;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }

        /**
         * Same shape as DetailUrlBean but built from the X-suffixed nested types, so its deep-link
         * and quick-app values cannot be used where DetailUrlBean's are expected.
         */
        public static class ListSearchUrlBean {
            public DeepLinkBeanX deepLink;
            public QuickAppBeanX quickApp;
            public String webURL;

            public DeepLinkBeanX getDeepLink() {
                return deepLink;
            }

            public QuickAppBeanX getQuickApp() {
                return quickApp;
            }

            public String getWebURL() {
                return webURL;
            }

            public void setDeepLink(DeepLinkBeanX deepLink) {
                this.deepLink = deepLink;
            }

            public void setQuickApp(QuickAppBeanX quickApp) {
                this.quickApp = quickApp;
            }

            public void setWebURL(String webURL) {
                this.webURL = webURL;
            }

            /**
             * A field-for-field copy of QuickAppBean, kept as its own type for ListSearchUrlBean.
             */
            public static class QuickAppBeanX {
                public int minPlatformVersion;
                public int minVersion;
                public String url;

                public int getMinPlatformVersion() {
                    return minPlatformVersion;
                }

                public int getMinVersion() {
                    return minVersion;
                }

                public String getUrl() {
                    return url;
                }

                public void setMinPlatformVersion(int minPlatformVersion) {
                    this.minPlatformVersion = minPlatformVersion;
                }

                public void setMinVersion(int minVersion) {
                    this.minVersion = minVersion;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            /**
             * A field-for-field copy of DeepLinkBean, used only by ListSearchUrlBean; its int
             * fields read 0 when unset.
             */
            public static class DeepLinkBeanX {
                public String appName;
                public String appPackage;
                public int minAndroidAPILevel;
                public int minVersion;
                public String url;

                public String getAppName() {
                    return appName;
                }

                public String getAppPackage() {
                    return appPackage;
                }

                public int getMinAndroidAPILevel() {
                    return minAndroidAPILevel;
                }

                public int getMinVersion() {
                    return minVersion;
                }

                public String getUrl() {
                    return url;
                }

                public void setAppName(String appName) {
                    this.appName = appName;
                }

                public void setAppPackage(String appPackage) {
                    this.appPackage = appPackage;
                }

                public void setMinAndroidAPILevel(int minAndroidAPILevel) {
                    this.minAndroidAPILevel = minAndroidAPILevel;
                }

                public void setMinVersion(int minVersion) {
                    this.minVersion = minVersion;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }

    /**
     * Holds status and subStatus as free strings; nothing here restricts their values or relates
     * one to the other.
     */
    public static class FlightStatusBean {
        public String status;
        public String subStatus;

        public String getStatus() {
            return status;
        }

        public String getSubStatus() {
            return subStatus;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSubStatus(String subStatus) {
            this.subStatus = subStatus;
        }
    }
}
