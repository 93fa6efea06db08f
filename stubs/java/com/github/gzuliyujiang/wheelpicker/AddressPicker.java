// Stand-in for AndroidPicker 4.1.x (not served by the registries here): only the members the app calls, written from its callers.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.contract.AddressParser;
import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.AddressEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.github.gzuliyujiang.wheelpicker.utility.AddressJsonParser;
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * A dialog with province, city and county wheels read from an address data asset; 确定 reports the
 * three places the wheels show. Mode 0 shows all three levels, mode 1 province and city only.
 */
public class AddressPicker extends ModalDialog {

    /**
     * Asset read by {@link #setAddressMode(int)}. The real library reads its own bundled
     * china_address.json; this stand-in ships no assets, so it reads the app's address data.
     */
    private static final String DEFAULT_ASSET = "city.json";
    private static final int PROVINCE_CITY = 1;

    private final Activity activity;
    private final LinkageWheelLayout wheelLayout;
    private List<ProvinceEntity> provinces;
    private int addressMode;
    private Object defaultProvince;
    private Object defaultCity;
    private Object defaultCounty;
    private OnAddressPickedListener onAddressPickedListener;

    public AddressPicker(Activity activity) {
        super(activity);
        this.activity = activity;
        wheelLayout = new LinkageWheelLayout(activity);
        setBodyView(wheelLayout);
    }

    public void setAddressMode(int addressMode) {
        setAddressMode(DEFAULT_ASSET, addressMode, new AddressJsonParser());
    }

    public void setAddressMode(String assetPath, int addressMode, AddressParser addressParser) {
        this.addressMode = addressMode;
        provinces = addressParser.parseData(readAsset(assetPath));
        wheelLayout.setData(new AddressProvider());
        wheelLayout.setDefaultValue(defaultProvince, defaultCity, defaultCounty);
    }

    /** Each value is a place's code, its name or the entity itself; it applies before or after the data is set. */
    public void setDefaultValue(Object province, Object city, Object county) {
        defaultProvince = province;
        defaultCity = city;
        defaultCounty = county;
        wheelLayout.setDefaultValue(province, city, county);
    }

    public void setOnAddressPickedListener(OnAddressPickedListener onAddressPickedListener) {
        this.onAddressPickedListener = onAddressPickedListener;
    }

    public LinkageWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    @Override
    protected void onOk() {
        if (onAddressPickedListener != null && wheelLayout.getFirstItem() != null) {
            onAddressPickedListener.onAddressPicked((ProvinceEntity) wheelLayout.getFirstItem(),
                    (CityEntity) wheelLayout.getSecondItem(), (CountyEntity) wheelLayout.getThirdItem());
        }
    }

    private String readAsset(String assetPath) {
        try (InputStream in = activity.getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read address data asset " + assetPath, e);
        }
    }

    private static int indexOf(List<? extends AddressEntity> places, Object value) {
        for (int i = 0; value != null && i < places.size(); i++) {
            AddressEntity place = places.get(i);
            if (place == value || value.toString().equals(place.getCode()) || value.toString().equals(place.getName())) {
                return i;
            }
        }
        return 0;
    }

    /** The provinces as the data of the linked wheels. */
    private class AddressProvider implements LinkageProvider {

        @Override
        public boolean thirdLevelVisible() {
            // Any mode but 1 shows all three wheels, so the library's city-county mode, which
            // hides the province wheel, is not imitated.
            return addressMode != PROVINCE_CITY;
        }

        @Override
        public List<?> provideFirstData() {
            return provinces;
        }

        @Override
        public List<?> linkageSecondData(int firstIndex) {
            return provinces.get(firstIndex).getCityList();
        }

        @Override
        public List<?> linkageThirdData(int firstIndex, int secondIndex) {
            return provinces.get(firstIndex).getCityList().get(secondIndex).getCountyList();
        }

        @Override
        public int findFirstIndex(Object firstValue) {
            return indexOf(provinces, firstValue);
        }

        @Override
        public int findSecondIndex(int firstIndex, Object secondValue) {
            return indexOf(provinces.get(firstIndex).getCityList(), secondValue);
        }

        @Override
        public int findThirdIndex(int firstIndex, int secondIndex, Object thirdValue) {
            return indexOf(provinces.get(firstIndex).getCityList().get(secondIndex).getCountyList(), thirdValue);
        }
    }
}
