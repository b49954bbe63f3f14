package cloud.evrerex.sdk.poikit.database;

import android.app.Application;

import androidx.room.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

import cloud.evrerex.sdk.poikit.poi.Address;
import cloud.evrerex.sdk.poikit.poi.GasStation;

import static org.junit.Assert.assertEquals;

/** Gas-station store: one station is saved and found again by id and by bounding box. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GasStationStoreTest {

    @Test
    public void savesAndFindsOneStation() {
        POIKitDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), POIKitDatabase.class)
                .allowMainThreadQueries().build();
        GasStation station = new GasStation("st-1", new ArrayList<>());
        station.setName("Station One");
        station.setLatitude(52.52);
        station.setLongitude(13.40);
        station.setAmenities(Collections.singletonList("carWash"));
        Address address = new Address("Hauptstr. 1, Berlin");
        address.setCity("Berlin");
        station.setAddress(address);

        db.gasStationDao().insertGasStations(Collections.singletonList(station));

        GasStation found = db.gasStationDao().getGasStation("st-1");
        assertEquals("Station One", found.getName());
        assertEquals("Berlin", found.getAddress().getCity());
        assertEquals(Collections.singletonList("carWash"), found.getAmenities());
        assertEquals(1, db.gasStationDao().getInBoundingBox(52.0, 53.0, 13.0, 14.0).size());
        db.close();
    }
}
