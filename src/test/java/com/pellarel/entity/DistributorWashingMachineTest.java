/*
 * Checks which drawable DistributorWashingMachine.getImage returns for a machine's type name,
 * online flag and sta value, and that a type name it does not recognise falls back to the plain
 * guntong icon.
 */
package com.pellarel.entity;

import com.pellarel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DistributorWashingMachineTest {

    /**
     * Builds a machine that holds only a WashingMachine with this name plus online and sta, so
     * getImage has nothing else to read.
     */
    private static int image(String type, int online, int sta) {
        WashingMachine washingMachine = new WashingMachine();
        washingMachine.setWashingMachineName(type);
        DistributorWashingMachine machine = new DistributorWashingMachine();
        machine.setWashingMachine(washingMachine);
        machine.setOnline(online);
        machine.setSta(sta);
        return machine.getImage();
    }

    @Test
    public void iconFollowsTheTypeSuffixThenOnlineThenStatus() {
        // The same type yields three icons: offline with sta 1 gives guntong, online with sta 0
        // gives guntong_a, and online with sta 5 gives guntong_m.
        assertEquals(R.drawable.guntong, image("滚筒洗衣机", 0, 1));
        assertEquals(R.drawable.guntong_a, image("滚筒洗衣机", 1, 0));
        assertEquals(R.drawable.guntong_m, image("滚筒洗衣机", 1, 5));
        assertEquals(R.drawable.putong_a, image("海尔普通洗衣机", 1, 0));
        assertEquals(R.drawable.honggan_m, image("烘干机", 1, 1));
        assertEquals(R.drawable.xixie, image("洗鞋机", 0, 0));
        assertEquals("an unknown type keeps the default", R.drawable.guntong, image("洗碗机", 1, 1));
    }
}
