/*
 * Tests ReadJson's mapping of JSON to models through their setters. startModel fills one object,
 * including nested objects. strToModels reads the "data" array, and startModels gives an empty
 * list when there is no array. strToData gives null for text that isn't JSON.
 */
package com.library.utils;

import com.pellarel.entity.DistributorWashingMachine;
import com.pellarel.entity.UserOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ReadJsonTest {

    @Test
    public void modelsAreFilledThroughTheirSettersWithNestedObjectsAndNumericDefaults() {
        // The JSON numbers become an Integer (money), a Long (surplusTime) and a double
        // (distance). The nested objects are built as the types of their fields.
        UserOrder order = ReadJson.startModel("{\"id\":\"o1\",\"money\":350,\"surplusTime\":60000,"
                + "\"distributorWashingMachine\":{\"num\":\"A001\",\"distance\":1.5,"
                + "\"washingMachineAddress\":{\"title\":\"阳光洗衣店\"}}}", UserOrder.class);
        assertEquals("o1", order.getId());
        assertEquals(Integer.valueOf(350), order.getMoney());
        assertEquals(Long.valueOf(60000), order.getSurplusTime());
        assertEquals("阳光洗衣店", order.getDistributorWashingMachine().getWashingMachineAddress().getTitle());
        assertEquals(1.5, order.getDistributorWashingMachine().getDistance(), 0);
        // For a single model, a key absent from the JSON leaves its field null.
        assertNull("a missing key in a single model stays unset", order.getNum());

        List<DistributorWashingMachine> machines = ReadJson.strToModels(
                "{\"data\":[{\"num\":\"A001\",\"sta\":1},{\"num\":\"A002\"}]}", DistributorWashingMachine.class);
        assertEquals(2, machines.size());
        assertEquals(Integer.valueOf(1), machines.get(0).getSta());
        // For a list, the missing "sta" reads as 0 instead of null. That differs from the
        // single-model case above.
        assertEquals("a missing number in a list reads as 0", Integer.valueOf(0), machines.get(1).getSta());
        assertEquals(0, ReadJson.startModels("{\"not\":\"an array\"}", UserOrder.class).size());
        assertNull(ReadJson.strToData("not json"));
    }

    /**
     * The class is public and static with a public setter, so the reader can create it and fill it
     * by reflection. The test reads the private field directly through nested-class access.
     */
    public static class Flagged {
        private Boolean enabled;

        public void setEnabled(Boolean enabled) {
            this.enabled = enabled;
        }
    }

    @Test
    public void aBooleanWrapperFieldTakesItsValue() {
        // A Boolean wrapper field is checked on its own, apart from the numeric types.
        assertEquals(Boolean.TRUE, ReadJson.<Flagged>startModel("{\"enabled\":true}", Flagged.class).enabled);
    }
}
