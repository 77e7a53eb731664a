/*
 * Runs each of the four steps on a CipherState whose int fields are filled from a seeded Random,
 * then checks the state it leaves. assertKept compares named fields with a fresh fill from the
 * same seed, the relations written out tie result fields to others, and a hash of every field's
 * value in name order catches a change in any statement. The last test runs each step once on the
 * whole state and once per bit on single-bit states, and shows that each bit of the result depends
 * only on the same bit of the input.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;
import java.util.function.Function;

import org.junit.Test;

/** Jobs 11 to 14: each circuit step, run as its callers run it, through BlockTransform. */
public class CircuitStepsTest {
    /**
     * Sorted by name in the static block below; filled, values and the hashes all depend on that
     * order.
     */
    private static final Field[] FIELDS = CipherState.class.getDeclaredFields();

    static {
        // By name, so that the filled values and the fingerprints don't rest on reflection's order.
        Arrays.sort(FIELDS, Comparator.comparing(Field::getName));
    }

    /**
     * The same seed gives the same sequence over the same sorted fields, so two calls with one
     * seed give equal states; setInt needs every field to take an int.
     */
    private static CipherState filled(long seed) throws Exception {
        Random random = new Random(seed);
        CipherState state = new CipherState();
        for (Field field : FIELDS) {
            field.setInt(state, random.nextInt());
        }
        return state;
    }

    /**
     * A copy of every field, in sorted-name order, which is the order the Arrays.hashCode values
     * are computed in.
     */
    private static int[] values(CipherState state) throws Exception {
        int[] values = new int[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = FIELDS[i].getInt(state);
        }
        return values;
    }

    private static int get(CipherState state, String name) throws Exception {
        return CipherState.class.getDeclaredField(name).getInt(state);
    }

    private static void assertKept(CipherState before, CipherState after, String... names) throws Exception {
        // run changes its state in place, so the values before the step come from a second filled
        // call with the same seed.
        for (String name : names) {
            assertEquals(name, get(before, name), get(after, name));
        }
    }

    /**
     * Runs the step as its callers do. Each test ends on a fingerprint of the whole state that the
     * step leaves, so a changed statement anywhere in the step shows.
     */
    private static CipherState run(Function<CipherState, BlockTransform> step, CipherState state) {
        // Changes the given state in place and returns that same object.
        step.apply(state).transform(null, null);
        return state;
    }

    @Test
    public void cipherCoreKeepsItsInputsAndEndsOnTheLastPairing() throws Exception {
        CipherState s = run(BitsliceCipherCore::new, filled(1));
        assertKept(filled(1), s, "in0", "in1", "in2", "in3", "in4", "in5", "in6", "in7", "in8", "in9",
                "in10", "in11", "in12", "in13", "in14", "in15", "in16");
        assertEquals(s.w84 & s.w85, s.w0);
        assertEquals(s.w84 & s.w85, s.w51);
        assertEquals(s.w84 & ~s.w85, s.w53);
        assertEquals(s.w84 & ~s.w85, s.w113);
        assertEquals(s.w84 ^ s.w85, s.w105);
        assertEquals(s.w124 ^ (s.w22 | s.w60), s.w11);
        assertEquals(444466236, Arrays.hashCode(values(s)));
    }

    @Test
    public void roundLeavesW46AsTheComplementOfW140() throws Exception {
        CipherState s = run(BitsliceRound::new, filled(2));
        assertKept(filled(2), s, "w10", "w105", "w115", "w122", "w124", "w14", "w23", "w27", "w63", "w64", "w78");
        assertEquals(~s.w140, s.w46);
        assertEquals(s.w122 | s.w140, s.w158);
        assertEquals(-454669639, Arrays.hashCode(values(s)));
    }

    @Test
    public void mixerKeepsItsReadOnlyFieldsAndEndsOnCv() throws Exception {
        CipherState s = run(StateMixer::new, filled(3));
        assertKept(filled(3), s, "H", "I", "J", "N", "P", "R", "T", "U", "aJ", "aO", "ab", "ah", "ak", "al",
                "ap", "ar", "as", "ax", "az", "bC", "bE", "bT", "bW", "bY", "bc", "be", "bj", "bm", "bo",
                "bw", "cb", "ci", "co", "i", "l", "p", "q");
        assertEquals(s.e ^ (s.A & ~s.cz), s.cv);
        assertEquals(-973446740, Arrays.hashCode(values(s)));
    }

    @Test
    public void transformKeepsTheFieldsItOnlyReadsAndEndsOnT() throws Exception {
        CipherState s = run(StateTransform::new, filled(4));
        assertKept(filled(4), s, "b", "z", "M", "a", "ac", "G", "y", "Q", "K", "C", "S", "aI", "bb", "Y", "ah");
        assertEquals(s.T | s.D, s.aZ);
        assertEquals(s.D ^ (s.ab | s.aZ), s.bj);
        assertEquals(s.ab & ~s.T, s.aL);
        assertEquals(s.T & ~s.ab, s.cb);
        assertEquals(-196715173, Arrays.hashCode(values(s)));
    }

    /** Bit i of every result depends on bit i of the state alone, in all four steps. */
    @Test
    public void everyStepWorksEachBitLaneOnItsOwn() throws Exception {
        for (Function<CipherState, BlockTransform> step : Arrays.<Function<CipherState, BlockTransform>>asList(
                BitsliceCipherCore::new, BitsliceRound::new, StateMixer::new, StateTransform::new)) {
            // Bits are read from a fresh fill, since the run on the next line changes its state.
            int[] before = values(filled(5));
            int[] whole = values(run(step, filled(5)));
            for (int lane = 0; lane < 32; lane++) {
                CipherState single = new CipherState();
                for (int i = 0; i < FIELDS.length; i++) {
                    // Each field of single holds 0 or 1: bit lane of that field in the full state.
                    FIELDS[i].setInt(single, (before[i] >>> lane) & 1);
                }
                int[] result = values(run(step, single));
                for (int i = 0; i < FIELDS.length; i++) {
                    // Only bit 0 is compared, since ~ on a 0 or 1 value sets every higher bit (~0
                    // is −1, ~1 is −2) while bit 0 still matches the lane result.
                    assertEquals(FIELDS[i].getName() + " lane " + lane, (whole[i] >>> lane) & 1, result[i] & 1);
                }
            }
        }
    }
}
