// Stand-in (stubs/) for the Kookong infrared code library (com.kookong.app.data), not served: brands of one device type.
package com.kookong.app.data;

import java.util.ArrayList;
import java.util.List;

public class BrandList {
    public List<Brand> brandList = new ArrayList<>();

    public static class Brand {
        public int brandId;
        public String cname;
        public String ename;
    }
}
