/*
 * Evaluates a fixed, straight-line network of bitwise AND, AND-NOT, OR and XOR gates over the
 * integer fields of a shared CipherState. Each bit position of the words is therefore computed
 * independently of the others, as in a bitsliced circuit. The constructor stores the state by
 * reference. transform then reads the in-prefixed fields and many w-prefixed fields, and writes
 * its results back into w-prefixed fields of that same object. Many w fields act both as values
 * carried in from before the call and as scratch registers reused several times within it, so gate
 * order matters throughout, and all data moves through the state fields.
 */
package unnamed;

/**
 * Holds no field besides the CipherState reference, so all work and all results live in that
 * shared object, and two instances built over one CipherState operate on the same words.
 */
final class BitsliceCipherCore implements BlockTransform {
    /**
     * This is the caller's object, held by reference. Every result of transform is left in its
     * fields, so any other holder of the same CipherState sees the changes.
     */
    private CipherState state;

    /**
     * No null check is made here. A null state fails with a NullPointerException at the first
     * field access in transform, not at construction.
     */
    BitsliceCipherCore(CipherState cipherState) {
        this.state = cipherState;
    }

    /**
     * Runs every gate once, in one fixed order, with no branch or loop, so the sequence of field
     * reads and writes is the same on every call whatever the bit patterns. Fields such as w1,
     * w14, w20 and w26 are read before this call writes them, so the outcome depends on what the
     * state holds on entry. A second call starts from the words the first left behind. Swapping
     * any two gates that touch a shared field changes the result.
     */
    @Override
    public final void transform(byte[] input, byte[] out) {
        // Sets a bit only where in0 is 1 and in1 is 0; with in0 = 1100 and in1 = 1010 in binary,
        // w0 becomes 0100. This w0 is consumed by the next gate and then overwritten as scratch.
        state.w0 = state.in0 & ~state.in1;

        // The XOR folds the new term into the w1 value held on entry, so w1 acts as an accumulator
        // rather than a fresh temporary and must already be set when transform starts.
        state.w1 = state.w0 ^ state.w1;

        // w0 is reused for an unrelated term, in2 OR in1, which is then XORed with the entry value
        // of w2; the earlier w0 survives only inside w1.
        state.w0 = state.in2 | state.in1;

        state.w0 = state.w2 ^ state.w0;

        // w3 becomes in1 XOR in0 and w4 the parity of in0, in1 and in2. Bits in0 = 1, in1 = 1, in2
        // = 0 give w3 = 0 and w4 = 0, while in0 = 1, in1 = 0, in2 = 1 give w3 = 1 and w4 = 0.
        state.w3 = state.in1 ^ state.in0;

        state.w4 = state.w3 ^ state.in2;

        state.w5 = state.w3 & ~state.in2;

        // w6 marks positions where both in0 and in1 are 1; most gates in this group derive from
        // it.
        state.w6 = state.in1 & state.in0;

        // Together with the next XOR this leaves w7 equal to w6 AND in2. Where in2 is 0 the first
        // gate copies w6 and the XOR cancels it to 0; where in2 is 1 the first gate gives 0 and
        // the XOR restores w6.
        state.w7 = state.w6 & ~state.in2;

        state.w7 = state.w6 ^ state.w7;

        // w8 and w9 start from the same OR of in2 and w6. Separate copies are needed because w8 is
        // combined with w2 at once, while w9 keeps the plain OR until it is later ORed with w61.
        state.w8 = state.in2 | state.w6;

        state.w8 = state.w2 ^ state.w8;

        state.w9 = state.in2 | state.w6;

        state.w10 = state.in0 & ~state.w6;

        state.w11 = state.in2 | state.w10;

        state.w11 = state.w2 ^ state.w11;

        // w12 and w13 each recompute w6 AND NOT in2, the value w7 held before its XOR, and then
        // take a different input (in1 or in0), so the three fields end up independent of one
        // another.
        state.w12 = state.w6 & ~state.in2;

        state.w12 = state.in1 ^ state.w12;

        state.w13 = state.w6 & ~state.in2;

        state.w13 = state.in0 ^ state.w13;

        // A second chain starts here on fields held on entry and reads no in field until in3
        // appears; w14 keeps only the bits of its entry value where w15 is 0.
        state.w14 = state.w14 & ~state.w15;

        state.w14 = state.w16 ^ state.w14;

        state.w17 = state.w15 | state.w17;

        state.w17 = state.w18 ^ state.w17;

        // w19 is masked by the complement of the preceding combination and then toggled by w14, so
        // wherever w19 is 0 the bit of w17 simply equals w14.
        state.w17 = state.w19 & ~state.w17;

        state.w17 = state.w14 ^ state.w17;

        // w20 absorbs the chain result while keeping its entry value in the mix; many later gates
        // use w20 as a mask, so this update has to come before them.
        state.w20 = state.w17 ^ state.w20;

        state.w17 = state.w21 & state.w15;

        state.w17 = state.w22 ^ state.w17;

        // Each XOR in this cascade folds one field into the next, so w26 ends as the XOR of the
        // new w17 with the entry values of w23, w24, w25 and w26. For bits 1, 0, 1, 1, 0 in that
        // order, w26 becomes 1.
        state.w23 = state.w17 ^ state.w23;

        state.w24 = state.w23 ^ state.w24;

        state.w25 = state.w24 ^ state.w25;

        state.w26 = state.w25 ^ state.w26;

        // Once their entry values have been folded into w26, fields w25, w24 and w23 are free to
        // be reused as scratch, which is why they are overwritten only after the cascade.
        state.w25 = state.in3 & ~state.w26;

        state.w24 = state.w26 | state.in3;

        // With the XOR that follows, w23 equals w26 AND NOT in3. Where in3 is 1 the OR gives 1 and
        // the XOR clears it; where in3 is 0 the OR passes w26 through unchanged.
        state.w23 = state.w26 | state.in3;

        state.w23 = state.in3 ^ state.w23;

        // w23 is then kept only where in4 is 1 and in5 is 0, so any bit with in5 set ends as 0 at
        // this point.
        state.w23 = state.in4 & ~state.w23;

        state.w23 = state.w23 & ~state.in5;

        state.w27 = state.w26 | state.w27;

        state.w28 = state.w28 & ~state.w15;

        state.w28 = state.w29 ^ state.w28;

        state.w30 = state.w28 ^ state.w30;

        state.w31 = state.w30 ^ state.w31;

        // w30 is reassigned from the freshly accumulated w31 and w32 and no longer holds the value
        // just folded into w31.
        state.w30 = state.w31 & state.w32;

        state.w33 = state.w30 ^ state.w33;

        state.w33 = state.w33 | state.w34;

        state.w33 = state.w31 ^ state.w33;

        // This pair leaves w28 equal to w30 AND NOT in4: the AND picks the w30 bits where in4 is
        // 1, and the XOR removes exactly those.
        state.w28 = state.in4 & state.w30;

        state.w28 = state.w30 ^ state.w28;

        state.w35 = state.w28 ^ state.w35;

        state.w35 = state.w26 | state.w35;

        // w29 and w17 receive the same value, in4 AND NOT w28. w29 is then combined with w42 and
        // w17 with w34, so each copy follows its own path.
        state.w28 = state.w32 & ~state.w30;

        state.w29 = state.in4 & ~state.w28;

        state.w17 = state.in4 & ~state.w28;

        state.w17 = state.w34 & ~state.w17;

        state.w14 = state.w28 ^ state.in4;

        state.w18 = state.w32 & ~state.w31;

        state.w18 = state.in4 & state.w18;

        state.w16 = state.w34 & ~state.w18;

        state.w36 = state.w31 ^ state.w36;

        state.w37 = state.w36 | state.w34;

        state.w37 = state.w26 | state.w37;

        state.w37 = state.w36 ^ state.w37;

        // OR with in6 forces each bit to 1 wherever in6 is 1, so w37 depends on the other terms
        // only where in6 is 0; the same pattern recurs with in6 further down.
        state.w37 = state.in6 | state.w37;

        state.w36 = state.in4 & state.w31;

        state.w38 = state.w36 & ~state.w34;

        state.w39 = state.w31 & ~state.w32;

        state.w40 = state.w39 ^ state.w40;

        state.w39 = state.w34 & state.w40;

        state.w39 = state.w26 | state.w39;

        state.w41 = state.w31 | state.w32;

        state.w42 = state.w41 ^ state.w42;

        state.w17 = state.w42 ^ state.w17;

        state.w35 = state.w17 ^ state.w35;

        state.w16 = state.w41 ^ state.w16;

        state.w16 = state.w16 & ~state.w26;

        state.w17 = state.w34 & ~state.w31;

        state.w42 = state.w31 ^ state.w32;

        state.w43 = state.in4 & state.w42;

        state.w43 = state.w28 ^ state.w43;

        state.w43 = state.w34 & ~state.w43;

        state.w43 = state.w36 ^ state.w43;

        state.w43 = state.w43 & ~state.w26;

        state.w43 = state.w38 ^ state.w43;

        state.w43 = state.in6 | state.w43;

        // The w43 term is folded into w35 and then into w44; w44 is kept and later serves as an
        // operand for several terms built around in11.
        state.w43 = state.w35 ^ state.w43;

        state.w44 = state.w43 ^ state.w44;

        state.w45 = state.w42 ^ state.w45;

        state.w45 = state.w45 ^ state.w34;

        state.w29 = state.w42 ^ state.w29;

        state.w29 = state.w29 & ~state.w34;

        state.w29 = state.w14 ^ state.w29;

        state.w27 = state.w29 ^ state.w27;

        state.w29 = state.w34 & state.w42;

        state.w29 = state.w14 ^ state.w29;

        state.w16 = state.w29 ^ state.w16;

        state.w29 = state.in4 & state.w42;

        state.w29 = state.w30 ^ state.w29;

        state.w29 = state.w29 | state.w34;

        state.w29 = state.w40 ^ state.w29;

        state.w39 = state.w29 ^ state.w39;

        state.w39 = state.w39 & ~state.in6;

        state.w39 = state.w27 ^ state.w39;

        // w46 is written only here and is reused heavily in the w73, w94 and w117 groups below, so
        // it must be final before those gates run.
        state.w46 = state.w39 ^ state.w46;

        state.w39 = state.in4 & ~state.w42;

        state.w39 = state.w41 ^ state.w39;

        state.w39 = state.w39 | state.w34;

        state.w39 = state.w18 ^ state.w39;

        state.w39 = state.w39 & ~state.w26;

        state.w39 = state.w45 ^ state.w39;

        state.w37 = state.w39 ^ state.w37;

        state.w47 = state.w37 ^ state.w47;

        state.w48 = state.w42 ^ state.w48;

        state.w17 = state.w48 ^ state.w17;

        state.w17 = state.w26 | state.w17;

        state.w17 = state.w33 ^ state.w17;

        state.w17 = state.w17 | state.in6;

        state.w17 = state.w16 ^ state.w17;

        // w49 absorbs its result, then w17 is restarted as in7 OR w49, discarding the previous
        // scratch value of w17.
        state.w49 = state.w17 ^ state.w49;

        state.w17 = state.in7 | state.w49;

        // A new group builds w51 from in8, in9 and entry values. w51 then acts as the mask applied
        // to w52, w54, w57, w59, w79, w81 and w100 until it is itself reassigned much later.
        state.w50 = state.in8 | state.w50;

        state.w50 = state.in9 ^ state.w50;

        state.w51 = state.w50 ^ state.w51;

        state.w52 = state.w52 & state.w51;

        state.w52 = state.w53 ^ state.w52;

        state.w54 = state.w51 & ~state.w54;

        state.w54 = state.w55 ^ state.w54;

        state.w54 = state.w54 & ~state.w56;

        state.w57 = state.w51 & ~state.w57;

        state.w57 = state.w58 ^ state.w57;

        state.w59 = state.w51 & ~state.w59;

        state.w59 = state.w60 ^ state.w59;

        state.w59 = state.w56 | state.w59;

        state.w59 = state.w52 ^ state.w59;

        state.w61 = state.w59 ^ state.w61;

        // w59 is ORed with w61, XORed with w62 and then used against w20, so a w59 bit survives
        // only where w20 is 1 and the combined term is 0.
        state.w59 = state.w61 | state.w2;

        state.w59 = state.w62 ^ state.w59;

        state.w59 = state.w20 & ~state.w59;

        state.w4 = state.w4 ^ state.w61;

        state.w62 = state.w61 & ~state.w63;

        state.w62 = state.w7 ^ state.w62;

        state.w52 = state.w62 & state.w20;

        state.w52 = state.w62 ^ state.w52;

        // The in10 mask keeps a bit only where in10 is 1 and the combined w62 term is 0; w52 is
        // carried until it is XORed with w3.
        state.w52 = state.in10 & ~state.w52;

        state.w9 = state.w61 | state.w9;

        state.w9 = state.w5 ^ state.w9;

        state.w9 = state.w20 & state.w9;

        state.w8 = state.w8 & ~state.w61;

        state.w8 = state.w64 ^ state.w8;

        state.w8 = state.w20 & ~state.w8;

        state.w0 = state.w61 & ~state.w0;

        state.w0 = state.w63 ^ state.w0;

        state.w8 = state.w0 ^ state.w8;

        state.w65 = state.w65 & ~state.w61;

        state.w65 = state.in2 ^ state.w65;

        state.w59 = state.w65 ^ state.w59;

        state.w59 = state.in10 & state.w59;

        state.w7 = state.w7 & ~state.w61;

        state.w7 = state.w6 ^ state.w7;

        state.w7 = state.w20 & ~state.w7;

        state.w7 = state.w4 ^ state.w7;

        state.w59 = state.w7 ^ state.w59;

        // w22 is updated here with the in10-gated result. The earlier gate that XORed w22 into w17
        // saw the entry value, while every read from here on sees this new one.
        state.w22 = state.w59 ^ state.w22;

        // w59, w7 and w65 are three copies of in11 OR w22, and w4 now holds in11 AND NOT w22. Each
        // copy is later reshaped differently, so they cannot share one field.
        state.w59 = state.in11 | state.w22;

        state.w7 = state.in11 | state.w22;

        state.w4 = state.in11 & ~state.w22;

        state.w65 = state.in11 | state.w22;

        // The XOR after this OR leaves w0 equal to w22 AND NOT in11, the mirror of w4. With w22 =
        // 1 and in11 = 0 both gates give w0 = 1; with in11 = 1 the XOR clears it.
        state.w0 = state.w22 | state.in11;

        state.w0 = state.in11 ^ state.w0;

        state.w2 = state.w61 | state.w2;

        state.w2 = state.w1 ^ state.w2;

        state.w11 = state.w61 | state.w11;

        state.w11 = state.w63 ^ state.w11;

        state.w9 = state.w11 ^ state.w9;

        state.w11 = state.w66 & ~state.w61;

        state.w63 = state.w63 & ~state.w61;

        state.w63 = state.w12 ^ state.w63;

        // w12 is w61 OR w67, and w1 and w64 both take w66 AND w12. w1 is then XORed with w12
        // masked by NOT w67, while w64 is combined with w60.
        state.w12 = state.w61 | state.w67;

        state.w1 = state.w66 & state.w12;

        state.w64 = state.w66 & state.w12;

        state.w12 = state.w12 & ~state.w67;

        state.w1 = state.w12 ^ state.w1;

        state.w1 = state.in0 & ~state.w1;

        state.w12 = state.w66 & ~state.w61;

        state.w62 = state.w66 & state.w61;

        state.w60 = state.w67 & ~state.w61;

        state.w64 = state.w60 ^ state.w64;

        state.w68 = state.w64 ^ state.w68;

        state.w68 = state.w69 & state.w68;

        state.w60 = state.w66 & state.w60;

        state.w60 = state.w67 ^ state.w60;

        state.w64 = state.w61 & state.w67;

        state.w62 = state.w64 ^ state.w62;

        state.w62 = state.in0 & ~state.w62;

        state.w62 = state.w60 ^ state.w62;

        state.w58 = state.w66 & state.w64;

        state.w58 = state.in0 & ~state.w58;

        state.w58 = state.w70 ^ state.w58;

        state.w68 = state.w58 ^ state.w68;

        // w58 reads w68 before the next gate narrows w68 with in12, so both gates see the same old
        // w68; swapping them would feed the narrowed value into w58.
        state.w58 = state.w68 | state.in12;

        state.w68 = state.in12 & state.w68;

        state.w70 = state.w66 & ~state.w64;

        state.w70 = state.in0 & ~state.w70;

        state.w55 = state.w66 & ~state.w64;

        state.w55 = state.w61 ^ state.w55;

        state.w71 = state.w55 ^ state.w71;

        state.w71 = state.w69 & ~state.w71;

        state.w12 = state.w64 ^ state.w12;

        state.w55 = state.in0 & state.w12;

        state.w55 = state.w60 ^ state.w55;

        state.w55 = state.w69 & ~state.w55;

        state.w12 = state.in0 & state.w12;

        state.w64 = state.w67 & ~state.w64;

        state.w11 = state.w64 ^ state.w11;

        state.w12 = state.w11 ^ state.w12;

        state.w12 = state.w69 & ~state.w12;

        state.w12 = state.w62 ^ state.w12;

        state.w64 = state.w66 & ~state.w64;

        state.w64 = state.w61 ^ state.w64;

        state.w1 = state.w64 ^ state.w1;

        state.w71 = state.w1 ^ state.w71;

        // The same read-before-narrow order applies here. w1 takes w71 OR in12 before w71 is ANDed
        // with in12, and each result then absorbs w12.
        state.w1 = state.w71 | state.in12;

        state.w1 = state.w12 ^ state.w1;

        // At this XOR the w51 value from the in8 and in9 chain enters this group.
        state.w1 = state.w1 ^ state.w51;

        state.w65 = state.w1 & ~state.w65;

        state.w71 = state.in12 & state.w71;

        state.w71 = state.w12 ^ state.w71;

        // w15 is updated here. The w0 gate that follows and the later w134 group read the new
        // value, whereas the w14, w17 and w28 gates near the start read the entry value.
        state.w15 = state.w71 ^ state.w15;

        state.w71 = state.w0 & ~state.w15;

        state.w70 = state.w64 ^ state.w70;

        state.w55 = state.w70 ^ state.w55;

        state.w68 = state.w55 ^ state.w68;

        state.w72 = state.w68 ^ state.w72;

        state.w58 = state.w55 ^ state.w58;

        state.w73 = state.w58 ^ state.w73;

        // This pair gives w58 = w73 OR w46. Where w46 is 1 the first gate yields 0 and the XOR
        // sets 1; where w46 is 0 it yields w73 and the XOR leaves it.
        state.w58 = state.w73 & ~state.w46;

        state.w58 = state.w46 ^ state.w58;

        state.w55 = state.w73 & state.w46;

        state.w3 = state.w61 | state.w3;

        state.w3 = state.w13 ^ state.w3;

        state.w3 = state.w20 & ~state.w3;

        state.w3 = state.w63 ^ state.w3;

        state.w52 = state.w3 ^ state.w52;

        state.w74 = state.w52 ^ state.w74;

        state.w75 = state.w61 | state.w75;

        state.w75 = state.w5 ^ state.w75;

        state.w75 = state.w20 & ~state.w75;

        state.w75 = state.w10 ^ state.w75;

        state.w75 = state.in10 & ~state.w75;

        state.w75 = state.w9 ^ state.w75;

        state.w76 = state.w75 ^ state.w76;

        // Taken together, these gates make w75 = w76 AND in13, w9 and w52 both in13 AND NOT w76,
        // w10 and w68 both w76 AND NOT in13, w63 their XOR and w13 their OR. For w76 = 1 and in13
        // = 0 the results are w75 = 0, w9 = 0, w10 = 1, w52 = 0, w63 = 1, w13 = 1 and w68 = 1.
        state.w75 = state.w76 & state.in13;

        state.w9 = state.in13 & ~state.w75;

        state.w10 = state.w76 & ~state.in13;

        state.w5 = state.w10 & ~state.w49;

        state.w52 = state.in13 & ~state.w76;

        state.w3 = state.w49 & state.w52;

        state.w63 = state.w76 ^ state.in13;

        state.w13 = state.in13 | state.w76;

        state.w68 = state.w13 & ~state.in13;

        // This is the last gate to read the in0 AND in1 value in w6; from here w6 is scratch for a
        // new term masked by w20 and in10.
        state.w6 = state.w61 | state.w6;

        state.w6 = state.w77 ^ state.w6;

        state.w6 = state.w6 & state.w20;

        state.w6 = state.w2 ^ state.w6;

        state.w6 = state.w6 & state.in10;

        state.w6 = state.w8 ^ state.w6;

        state.w78 = state.w6 ^ state.w78;

        state.w79 = state.w51 & ~state.w79;

        state.w79 = state.w80 ^ state.w79;

        state.w79 = state.w56 | state.w79;

        state.w81 = state.w51 & state.w81;

        state.w81 = state.w82 ^ state.w81;

        state.w54 = state.w81 ^ state.w54;

        state.w83 = state.w54 ^ state.w83;

        state.w54 = state.w83 ^ state.w84;

        state.w81 = state.w54 & state.w85;

        state.w81 = state.w86 ^ state.w81;

        state.w87 = state.w81 ^ state.w87;

        state.w81 = state.w83 & ~state.in10;

        state.w86 = state.in10 | state.w81;

        state.w86 = state.w86 & ~state.w84;

        // This pair leaves w82 = w81 AND w84: the AND-NOT copies w81 where w84 is 0 and the XOR
        // cancels it, and where w84 is 1 it gives 0 and the XOR restores w81. The next gate
        // narrows the result by w85.
        state.w82 = state.w81 & ~state.w84;

        state.w82 = state.w81 ^ state.w82;

        state.w82 = state.w82 & state.w85;

        state.w80 = state.w81 ^ state.w84;

        state.w80 = state.w85 & state.w80;

        state.w81 = state.w84 | state.w81;

        state.w6 = state.w83 ^ state.in10;

        state.w88 = state.w6 ^ state.w88;

        // w8 gets w83 AND NOT w84 twice. The first copy is folded into w89 before the second is
        // reused as scratch for the w90 term.
        state.w8 = state.w83 & ~state.w84;

        state.w89 = state.w8 ^ state.w89;

        state.w89 = state.w89 & ~state.w90;

        state.w8 = state.w83 & ~state.w84;

        state.w8 = state.w6 ^ state.w8;

        state.w8 = state.w8 & state.w85;

        state.w8 = state.w86 ^ state.w8;

        state.w8 = state.w90 | state.w8;

        state.w86 = state.w83 | state.in10;

        state.w2 = state.w85 & ~state.w86;

        state.w2 = state.w54 ^ state.w2;

        state.w91 = state.w2 ^ state.w91;

        state.w86 = state.w84 | state.w86;

        state.w86 = state.w83 ^ state.w86;

        // w2 is in10 AND NOT w83, so the next gate makes w54 equal to in10 AND w83; in10 = 1 and
        // w83 = 1 give w2 = 0 and w54 = 1.
        state.w2 = state.in10 & ~state.w83;

        state.w54 = state.in10 & ~state.w2;

        state.w54 = state.w84 | state.w54;

        state.w54 = state.w2 ^ state.w54;

        state.w54 = state.w85 & state.w54;

        state.w54 = state.w6 ^ state.w54;

        state.w92 = state.w54 ^ state.w92;

        state.w93 = state.w2 ^ state.w93;

        state.w93 = state.w93 & ~state.w90;

        state.w93 = state.w82 ^ state.w93;

        state.w93 = state.w20 & ~state.w93;

        state.w93 = state.w91 ^ state.w93;

        state.w94 = state.w93 ^ state.w94;

        // From w94 and w78 this block derives w93 = w94 AND NOT w78, w91 and w54 both w94 AND w78,
        // w77 and w64 both w78 OR w94, w70 = w78 AND NOT w94, and w12 = w78 XOR w94. These serve
        // as operands for the later w117 and w131 gates.
        state.w93 = state.w94 & ~state.w78;

        state.w91 = state.w94 & ~state.w93;

        state.w82 = state.w46 | state.w94;

        state.w54 = state.w94 & state.w78;

        state.w6 = state.w54 & state.w46;

        state.w77 = state.w78 | state.w94;

        state.w70 = state.w78 & ~state.w94;

        state.w64 = state.w70 | state.w94;

        state.w12 = state.w78 ^ state.w94;

        state.w62 = state.w46 | state.w12;

        state.w2 = state.w84 | state.w2;

        state.w80 = state.w2 ^ state.w80;

        state.w95 = state.w80 ^ state.w95;

        state.w95 = state.w20 & state.w95;

        state.w95 = state.w92 ^ state.w95;

        state.w19 = state.w95 ^ state.w19;

        state.w95 = state.w83 & state.in10;

        state.w81 = state.w95 ^ state.w81;

        state.w81 = state.w85 | state.w81;

        state.w81 = state.w96 ^ state.w81;

        state.w97 = state.w81 ^ state.w97;

        state.w97 = state.w97 & state.w20;

        state.w97 = state.w87 ^ state.w97;

        state.w98 = state.w97 ^ state.w98;

        // w97 keeps only the w49 bits where both w98 and in7 are 0, and w92 and w96 receive the
        // same value. All three feed the w125 group much later.
        state.w97 = state.w98 | state.in7;

        state.w97 = state.w49 & ~state.w97;

        state.w87 = state.w98 | state.w49;

        state.w81 = state.w98 | state.in7;

        state.w96 = state.in7 & ~state.w98;

        state.w92 = state.w96 & ~state.w49;

        state.w96 = state.w96 & ~state.w49;

        state.w80 = state.in7 & ~state.w98;

        state.w95 = state.w95 & ~state.w84;

        state.w2 = state.w95 & state.w85;

        state.w2 = state.w88 ^ state.w2;

        state.w89 = state.w2 ^ state.w89;

        state.w89 = state.w20 & ~state.w89;

        state.w95 = state.w85 & ~state.w95;

        state.w95 = state.w86 ^ state.w95;

        state.w8 = state.w95 ^ state.w8;

        state.w89 = state.w8 ^ state.w89;

        state.w99 = state.w89 ^ state.w99;

        state.w89 = state.w99 & ~state.w46;

        state.w100 = state.w51 & ~state.w100;

        state.w100 = state.w101 ^ state.w100;

        state.w79 = state.w100 ^ state.w79;

        state.w102 = state.w79 ^ state.w102;

        // w102 is the hub of this group: almost every gate ORs it or masks with it before
        // combining the result with in14, in15, w31 or w111.
        state.w79 = state.w34 & ~state.w102;

        state.w79 = state.w103 ^ state.w79;

        state.w79 = state.w79 & ~state.in14;

        state.w104 = state.w102 | state.w104;

        state.w104 = state.w105 ^ state.w104;

        state.w104 = state.w104 ^ state.in14;

        state.w100 = state.w106 & ~state.w102;

        state.w100 = state.w107 ^ state.w100;

        state.w101 = state.w102 | state.w105;

        state.w101 = state.w34 ^ state.w101;

        state.w108 = state.w101 ^ state.w108;

        state.w101 = state.in15 & ~state.w102;

        state.w101 = state.w106 ^ state.w101;

        state.w101 = state.w101 & state.in14;

        state.w8 = state.w102 | state.in15;

        state.w8 = state.w105 ^ state.w8;

        state.w8 = state.in14 | state.w8;

        state.w95 = state.w102 | state.in15;

        state.w86 = state.w107 ^ state.w102;

        state.w86 = state.in14 & ~state.w86;

        state.w86 = state.w95 ^ state.w86;

        state.w86 = state.w31 | state.w86;

        state.w95 = state.w34 & ~state.w102;

        state.w95 = state.in14 | state.w95;

        state.w2 = state.w103 & ~state.w102;

        state.w2 = state.w103 ^ state.w2;

        state.w109 = state.w2 ^ state.w109;

        state.w109 = state.w31 | state.w109;

        state.w79 = state.w2 ^ state.w79;

        state.w79 = state.w31 | state.w79;

        state.w101 = state.w2 ^ state.w101;

        state.w101 = state.w101 & ~state.w31;

        state.w101 = state.w102 ^ state.w101;

        state.w101 = state.w111 & ~state.w101;

        state.w110 = state.w2 ^ state.w110;

        // w2 is reassigned from in14 OR w102; its earlier value has already been consumed by w109,
        // w79, w101 and w110.
        state.w2 = state.in14 | state.w102;

        state.w86 = state.w2 ^ state.w86;

        state.w86 = state.w111 & ~state.w86;

        state.w2 = state.w107 & ~state.w102;

        state.w2 = state.in15 ^ state.w2;

        state.w2 = state.w2 & state.in14;

        state.w2 = state.in15 ^ state.w2;

        state.w2 = state.w31 | state.w2;

        state.w88 = state.w102 | state.w105;

        state.w103 = state.w103 & ~state.w102;

        state.w103 = state.w106 ^ state.w103;

        state.w112 = state.w103 ^ state.w112;

        state.w112 = state.w112 & ~state.w31;

        state.w112 = state.w104 ^ state.w112;

        state.w104 = state.w113 & ~state.w102;

        state.w104 = state.w34 ^ state.w104;

        state.w104 = state.w104 & state.in14;

        state.w104 = state.w88 ^ state.w104;

        state.w109 = state.w104 ^ state.w109;

        state.w107 = state.w107 & ~state.w102;

        state.w107 = state.w105 ^ state.w107;

        state.w105 = state.in14 & ~state.w107;

        state.w105 = state.w100 ^ state.w105;

        state.w2 = state.w105 ^ state.w2;

        state.w86 = state.w2 ^ state.w86;

        state.w114 = state.w86 ^ state.w114;

        state.w95 = state.w107 ^ state.w95;

        state.w79 = state.w95 ^ state.w79;

        state.w101 = state.w79 ^ state.w101;

        state.w115 = state.w101 ^ state.w115;

        state.w116 = state.w102 | state.w116;

        state.w116 = state.w113 ^ state.w116;

        state.w8 = state.w116 ^ state.w8;

        state.w8 = state.w8 & ~state.w31;

        state.w8 = state.w110 ^ state.w8;

        state.w8 = state.w111 & ~state.w8;

        state.w8 = state.w109 ^ state.w8;

        // w117 absorbs the result and becomes the main operand of the next block, together with
        // in11, w22, w1 and w94.
        state.w117 = state.w8 ^ state.w117;

        // w8 starts as w22 OR w117 and is folded into w59 before it is widened by in11 and w1, so
        // each field in this block holds several short-lived values in turn.
        state.w8 = state.w22 | state.w117;

        state.w59 = state.w8 ^ state.w59;

        state.w65 = state.w59 ^ state.w65;

        state.w65 = state.w94 & ~state.w65;

        state.w8 = state.in11 | state.w8;

        state.w8 = state.w1 | state.w8;

        state.w64 = state.w117 & state.w64;

        state.w64 = state.w94 ^ state.w64;

        state.w109 = state.in11 | state.w117;

        state.w110 = state.w117 & state.w70;

        // w113 is w22 XOR w117. w101, w79, w95 and w107 are derived from it with in11 and w1
        // before w113 is reassigned much later.
        state.w113 = state.w22 ^ state.w117;

        state.w101 = state.w1 | state.w113;

        state.w79 = state.w113 & ~state.in11;

        state.w79 = state.w22 ^ state.w79;

        state.w95 = state.w113 ^ state.in11;

        state.w107 = state.w113 & ~state.in11;

        state.w86 = state.w117 & state.w94;

        state.w86 = state.w46 | state.w86;

        state.w86 = state.w64 ^ state.w86;

        state.w64 = state.w22 & ~state.w117;

        state.w2 = state.w64 & ~state.in11;

        state.w2 = state.w2 & ~state.w1;

        state.w8 = state.w64 ^ state.w8;

        state.w8 = state.w94 & ~state.w8;

        state.w105 = state.w64 | state.w117;

        state.w100 = state.w105 ^ state.in11;

        state.w2 = state.w100 ^ state.w2;

        state.w64 = state.w64 & ~state.w1;

        state.w64 = state.w59 ^ state.w64;

        state.w64 = state.w94 & state.w64;

        state.w64 = state.w2 ^ state.w64;

        // w2 becomes w117 AND w22; its previous value was already consumed by w64.
        state.w2 = state.w117 & state.w22;

        state.w59 = state.w2 & ~state.w1;

        state.w59 = state.w79 ^ state.w59;

        state.w59 = state.w94 & ~state.w59;

        state.w100 = state.w2 & ~state.in11;

        state.w100 = state.w2 ^ state.w100;

        state.w101 = state.w100 ^ state.w101;

        state.w101 = state.w94 & ~state.w101;

        state.w100 = state.w100 & ~state.w1;

        state.w100 = state.w109 ^ state.w100;

        state.w59 = state.w100 ^ state.w59;

        state.w2 = state.w1 | state.w2;

        state.w2 = state.w95 ^ state.w2;

        state.w8 = state.w2 ^ state.w8;

        state.w2 = state.w12 ^ state.w117;

        state.w95 = state.w117 & ~state.w70;

        state.w95 = state.w54 ^ state.w95;

        state.w100 = state.w117 & state.w54;

        state.w62 = state.w100 ^ state.w62;

        state.w100 = state.w117 & ~state.in11;

        state.w7 = state.w117 ^ state.w7;

        state.w109 = state.w1 & ~state.w7;

        state.w109 = state.w79 ^ state.w109;

        state.w101 = state.w109 ^ state.w101;

        state.w109 = state.w117 & ~state.w12;

        state.w109 = state.w12 ^ state.w109;

        state.w77 = state.w117 & ~state.w77;

        state.w77 = state.w70 ^ state.w77;

        // With the next gate, w79 is w117 AND NOT w22 and w104 becomes w117 AND w22. For w117 = 1
        // and w22 = 1 this gives w79 = 0 and w104 = 1.
        state.w79 = state.w117 & ~state.w22;

        state.w104 = state.w117 & ~state.w79;

        state.w88 = state.in11 | state.w104;

        state.w88 = state.w113 ^ state.w88;

        state.w88 = state.w88 & ~state.w1;

        state.w88 = state.w7 ^ state.w88;

        state.w65 = state.w88 ^ state.w65;

        state.w107 = state.w104 ^ state.w107;

        state.w100 = state.w104 ^ state.w100;

        state.w104 = state.w79 & ~state.in11;

        state.w104 = state.w79 ^ state.w104;

        state.w88 = state.w94 & ~state.w104;

        state.w7 = state.in11 | state.w79;

        state.w7 = state.w79 ^ state.w7;

        state.w7 = state.w1 & ~state.w7;

        state.w7 = state.w113 ^ state.w7;

        state.w88 = state.w7 ^ state.w88;

        state.w7 = state.w1 | state.w79;

        state.w7 = state.w100 ^ state.w7;

        state.w7 = state.w94 & state.w7;

        state.w7 = state.w104 ^ state.w7;

        state.w79 = state.in11 | state.w79;

        state.w79 = state.w105 ^ state.w79;

        state.w79 = state.w1 | state.w79;

        state.w79 = state.w107 ^ state.w79;

        // w94 is written only once, in the w93 group, so every gate in this block that reads it
        // sees one value; the w79 built here is consumed by the w135 gates.
        state.w79 = state.w79 ^ state.w94;

        // w105 and w107 both come from w46 OR (w91 XOR (w117 AND NOT w93)) and differ only in the
        // final XOR operand, w77 or w93.
        state.w107 = state.w117 & ~state.w93;

        state.w107 = state.w91 ^ state.w107;

        state.w105 = state.w46 | state.w107;

        state.w105 = state.w77 ^ state.w105;

        state.w107 = state.w46 | state.w107;

        state.w107 = state.w93 ^ state.w107;

        state.w77 = state.w117 & ~state.w94;

        state.w77 = state.w70 ^ state.w77;

        state.w77 = state.w46 | state.w77;

        state.w77 = state.w95 ^ state.w77;

        state.w91 = state.w117 & ~state.w91;

        state.w91 = state.w12 ^ state.w91;

        state.w91 = state.w46 | state.w91;

        state.w91 = state.w110 ^ state.w91;

        state.w110 = state.w117 & ~state.w94;

        state.w110 = state.w94 ^ state.w110;

        state.w12 = state.w110 & ~state.w46;

        state.w12 = state.w117 ^ state.w12;

        state.w110 = state.w46 | state.w110;

        state.w93 = state.w117 & state.w93;

        state.w93 = state.w94 ^ state.w93;

        state.w110 = state.w93 ^ state.w110;

        state.w95 = state.w46 | state.w93;

        state.w95 = state.w2 ^ state.w95;

        state.w70 = state.w117 & ~state.w94;

        state.w70 = state.w46 | state.w70;

        state.w70 = state.w109 ^ state.w70;

        state.w54 = state.w117 & state.w54;

        state.w54 = state.w78 ^ state.w54;

        state.w54 = state.w46 & state.w54;

        state.w54 = state.w2 ^ state.w54;

        // Starts the chain whose result is folded into w119, which is then combined with in7, w98
        // and w49.
        state.w118 = state.w116 ^ state.w118;

        state.w118 = state.w31 | state.w118;

        state.w118 = state.w108 ^ state.w118;

        state.w118 = state.w118 & state.w111;

        state.w118 = state.w112 ^ state.w118;

        state.w119 = state.w118 ^ state.w119;

        // w118 and w112 are the two one-sided differences of w119 and in7. With the following
        // pair, w108 becomes w112 AND w98 before w49 masks it out.
        state.w118 = state.w119 & ~state.in7;

        state.w112 = state.in7 & ~state.w119;

        state.w108 = state.w112 & ~state.w98;

        state.w108 = state.w112 ^ state.w108;

        state.w108 = state.w108 & ~state.w49;

        state.w112 = state.w112 & ~state.w98;

        state.w112 = state.w118 ^ state.w112;

        state.w116 = state.w112 & ~state.w49;

        state.w112 = state.w112 & ~state.w49;

        state.w2 = state.w119 ^ state.in7;

        state.w109 = state.w2 & ~state.w98;

        // w104 is w119 AND in7, so w100 here equals in7 AND NOT w119, the value w112 held before
        // it was updated. For in7 = 1 and w119 = 0 this gives w104 = 0 and w100 = 1.
        state.w104 = state.w119 & state.in7;

        state.w100 = state.in7 & ~state.w104;

        state.w87 = state.w100 ^ state.w87;

        state.w113 = state.w98 | state.w100;

        state.w113 = state.w118 ^ state.w113;

        state.w113 = state.w113 ^ state.w49;

        state.w81 = state.w100 ^ state.w81;

        state.w103 = state.w81 & ~state.w49;

        state.w112 = state.w81 ^ state.w112;

        state.w80 = state.w104 ^ state.w80;

        state.w92 = state.w80 ^ state.w92;

        state.w106 = state.w104 & ~state.w98;

        state.w106 = state.w106 & ~state.w49;

        state.w106 = state.w100 ^ state.w106;

        state.w100 = state.w98 | state.w104;

        // w11 is in7 OR w119; with the next two gates, w53 becomes w98 AND NOT w11 before the XOR
        // with w49.
        state.w11 = state.in7 | state.w119;

        state.w60 = state.w11 & ~state.w98;

        state.w53 = state.w98 | state.w11;

        state.w53 = state.w11 ^ state.w53;

        state.w53 = state.w53 ^ state.w49;

        state.w50 = state.w98 | state.w11;

        state.w50 = state.w118 ^ state.w50;

        state.w17 = state.w50 ^ state.w17;

        state.w50 = state.w11 & ~state.w98;

        state.w50 = state.w104 ^ state.w50;

        state.w50 = state.w50 & ~state.w49;

        state.w118 = state.w11 & ~state.in7;

        state.w116 = state.w118 ^ state.w116;

        state.w109 = state.w118 ^ state.w109;

        state.w96 = state.w109 ^ state.w96;

        state.w109 = state.w49 & ~state.w109;

        state.w109 = state.w81 ^ state.w109;

        state.w81 = state.w98 | state.w118;

        state.w81 = state.w104 ^ state.w81;

        state.w103 = state.w81 ^ state.w103;

        state.w60 = state.w118 ^ state.w60;

        state.w60 = state.w49 | state.w60;

        state.w60 = state.w80 ^ state.w60;

        state.w11 = state.w98 | state.w11;

        state.w11 = state.w2 ^ state.w11;

        state.w50 = state.w11 ^ state.w50;

        // w51, a mask since the in8 and in9 chain, is reassigned here. The gates right after it
        // read the new value, and in the w122 group the field is reused as scratch.
        state.w51 = state.w120 & state.w51;

        state.w51 = state.w121 ^ state.w51;

        state.w56 = state.w51 | state.w56;

        state.w56 = state.w57 ^ state.w56;

        // w122 absorbs the term and becomes the central operand of the next group, with in3, in4,
        // in5, in16 and w26.
        state.w122 = state.w56 ^ state.w122;

        // w56 is in3 AND w122, so w57 becomes in3 AND NOT w122 before the OR with w26 and the mask
        // by in4.
        state.w56 = state.in3 & state.w122;

        state.w57 = state.in3 & ~state.w56;

        state.w57 = state.w26 | state.w57;

        state.w57 = state.in4 & state.w57;

        state.w24 = state.w56 ^ state.w24;

        state.w24 = state.in4 & ~state.w24;

        state.w23 = state.w24 ^ state.w23;

        // OR with in16 forces each bit to 1 where in16 is 1. w120 is forced the same way further
        // on, whereas w57 is ANDed with in16.
        state.w23 = state.in16 | state.w23;

        // This pair makes w24 equal to w56 AND w26. w56 then reads that w24 before w24 is replaced
        // by in4 AND NOT itself, so those two gates must stay in this order.
        state.w24 = state.w56 & ~state.w26;

        state.w24 = state.w56 ^ state.w24;

        state.w56 = state.in4 & state.w24;

        state.w24 = state.in4 & ~state.w24;

        state.w51 = state.w122 ^ state.in3;

        state.w121 = state.w26 | state.w51;

        // The OR and XOR make w120 equal to w26 AND NOT w51, while w121 keeps the plain w26 OR w51
        // for the later w127 gate.
        state.w120 = state.w26 | state.w51;

        state.w120 = state.w51 ^ state.w120;

        state.w120 = state.in4 & ~state.w120;

        // Likewise w11 ends as w51 AND w26: where w26 is 1 the AND-NOT yields 0 and the XOR
        // restores w51.
        state.w11 = state.w51 & ~state.w26;

        state.w11 = state.w51 ^ state.w11;

        state.w56 = state.w11 ^ state.w56;

        state.w57 = state.w11 ^ state.w57;

        state.w25 = state.w51 ^ state.w25;

        state.w120 = state.w25 ^ state.w120;

        state.w120 = state.in5 | state.w120;

        state.w120 = state.w57 ^ state.w120;

        state.w120 = state.in16 | state.w120;

        state.w57 = state.in4 & state.w25;

        state.w25 = state.w25 & ~state.in4;

        state.w51 = state.w26 | state.w51;

        state.w51 = state.w122 ^ state.w51;

        state.w11 = state.w122 & ~state.in3;

        state.w11 = state.w11 ^ state.w26;

        state.w25 = state.w11 ^ state.w25;

        state.w2 = state.w26 | state.w122;

        state.w2 = state.in4 & ~state.w2;

        state.w2 = state.w51 ^ state.w2;

        state.w2 = state.w2 & ~state.in5;

        // w51 is reassigned to w122 OR in3 and later narrowed to w122 AND NOT in3; w80 reads the
        // wider value in between.
        state.w51 = state.w122 | state.in3;

        state.w80 = state.in4 & state.w51;

        state.w80 = state.w11 ^ state.w80;

        state.w2 = state.w80 ^ state.w2;

        state.w51 = state.w51 & ~state.in3;

        state.w57 = state.w51 ^ state.w57;

        state.w57 = state.in5 | state.w57;

        state.w57 = state.w56 ^ state.w57;

        state.w57 = state.in16 & state.w57;

        state.w123 = state.w122 | state.w123;

        state.w123 = state.w124 ^ state.w123;

        // w125 absorbs this term and, with w74 and w72, drives the recombination of the in7 and
        // w98 values computed earlier.
        state.w125 = state.w123 ^ state.w125;

        state.w123 = state.w115 | state.w125;

        state.w96 = state.w125 & ~state.w96;

        state.w96 = state.w112 ^ state.w96;

        state.w87 = state.w125 & state.w87;

        state.w87 = state.w108 ^ state.w87;

        state.w87 = state.w87 | state.w72;

        // w108 is w125 AND NOT w74, so w112 becomes w74 OR w125, the same value w116 receives a
        // few gates later.
        state.w108 = state.w125 & ~state.w74;

        state.w112 = state.w74 | state.w108;

        state.w97 = state.w125 & ~state.w97;

        state.w97 = state.w103 ^ state.w97;

        state.w100 = state.w125 & ~state.w100;

        state.w100 = state.w116 ^ state.w100;

        state.w100 = state.w72 | state.w100;

        state.w116 = state.w74 | state.w125;

        state.w106 = state.w125 & state.w106;

        state.w106 = state.w113 ^ state.w106;

        state.w87 = state.w106 ^ state.w87;

        // w34 is updated here. Reads earlier in the method saw its entry value, and the w80 and
        // w126 gates near the end see this new value.
        state.w34 = state.w87 ^ state.w34;

        state.w50 = state.w125 & ~state.w50;

        state.w50 = state.w109 ^ state.w50;

        state.w100 = state.w50 ^ state.w100;

        state.w100 = state.w100 ^ state.in3;

        // w50 is w125 AND w74 and w109 is w74 AND NOT w125, so the w106 derived from them equals
        // w50 as well. w87 keeps w115 only where w109 is 0.
        state.w50 = state.w125 & state.w74;

        state.w109 = state.w74 & ~state.w125;

        state.w87 = state.w115 & ~state.w109;

        state.w106 = state.w74 & ~state.w109;

        state.w17 = state.w125 & state.w17;

        state.w17 = state.w53 ^ state.w17;

        state.w17 = state.w72 | state.w17;

        state.w17 = state.w97 ^ state.w17;

        // w90 absorbs the result; the w83 group had already used w90 and therefore saw its entry
        // value.
        state.w90 = state.w17 ^ state.w90;

        state.w92 = state.w125 & state.w92;

        state.w92 = state.w60 ^ state.w92;

        state.w92 = state.w92 & ~state.w72;

        state.w92 = state.w96 ^ state.w92;

        // w67 is updated here and then becomes a recurring operand against w111, w69, w61 and w66
        // in the later blocks.
        state.w67 = state.w92 ^ state.w67;

        state.w92 = state.w125 ^ state.w74;

        state.w126 = state.w122 | state.w126;

        state.w126 = state.w127 ^ state.w126;

        state.w128 = state.w126 ^ state.w128;

        state.w126 = state.w122 & ~state.w26;

        state.w126 = state.in3 ^ state.w126;

        state.w24 = state.w126 ^ state.w24;

        state.w126 = state.w26 | state.w122;

        state.w126 = state.w122 ^ state.w126;

        state.w127 = state.in4 & ~state.w126;

        state.w127 = state.w121 ^ state.w127;

        state.w127 = state.in5 | state.w127;

        state.w129 = state.w122 | state.w129;

        state.w129 = state.w130 ^ state.w129;

        // w131 absorbs this term and then masks w86, w62, w93, w70, w110, w12 and w82 in turn,
        // each result being toggled by a partner computed earlier.
        state.w131 = state.w129 ^ state.w131;

        state.w86 = state.w131 & state.w86;

        state.w86 = state.w107 ^ state.w86;

        state.w86 = state.w73 & state.w86;

        state.w62 = state.w131 & state.w62;

        state.w62 = state.w91 ^ state.w62;

        state.w62 = state.w62 | state.w73;

        state.w93 = state.w131 & state.w93;

        state.w93 = state.w6 ^ state.w93;

        state.w93 = state.w73 | state.w93;

        state.w70 = state.w131 & state.w70;

        state.w70 = state.w105 ^ state.w70;

        state.w70 = state.w70 & ~state.w73;

        state.w110 = state.w131 & state.w110;

        state.w110 = state.w77 ^ state.w110;

        state.w93 = state.w110 ^ state.w93;

        state.w32 = state.w93 ^ state.w32;

        state.w12 = state.w131 & ~state.w12;

        state.w12 = state.w95 ^ state.w12;

        state.w62 = state.w12 ^ state.w62;

        // w111 is updated. The following gates give w62 = w67 AND w111 (AND-NOT then XOR), w95 =
        // w67 OR w111, w93 their XOR and w110 = w67 AND NOT w111.
        state.w111 = state.w62 ^ state.w111;

        state.w62 = state.w67 & ~state.w111;

        state.w62 = state.w67 ^ state.w62;

        state.w95 = state.w111 | state.w67;

        state.w93 = state.w67 ^ state.w111;

        state.w110 = state.w67 & ~state.w111;

        state.w86 = state.w12 ^ state.w86;

        state.w85 = state.w86 ^ state.w85;

        state.w82 = state.w131 & state.w82;

        state.w82 = state.w54 ^ state.w82;

        state.w70 = state.w82 ^ state.w70;

        // w69 is updated, and w70 and w82 become w67 OR w69 and w67 AND NOT w69.
        state.w69 = state.w70 ^ state.w69;

        state.w70 = state.w67 | state.w69;

        state.w82 = state.w67 & ~state.w69;

        state.w132 = state.w132 & ~state.w122;

        state.w132 = state.w133 ^ state.w132;

        // w134 absorbs the term. With w15 and w114, the next gates form w133 = w15 XOR w134, w86 =
        // w15 AND NOT w134 and w105 = w134 AND NOT w15, while w12 and w77 both equal w15 OR w134.
        state.w134 = state.w132 ^ state.w134;

        state.w132 = state.w114 & state.w134;

        state.w133 = state.w15 ^ state.w134;

        state.w54 = state.w114 & state.w133;

        state.w86 = state.w15 & ~state.w134;

        state.w12 = state.w134 | state.w86;

        state.w77 = state.w15 | state.w134;

        state.w105 = state.w134 & ~state.w15;

        // Because w105 is w134 AND NOT w15, masking w134 by its complement leaves w6 = w134 AND
        // w15; w134 = 1 and w15 = 1 give w105 = 0 and w6 = 1.
        state.w6 = state.w134 & ~state.w105;

        state.w91 = state.w19 & ~state.w105;

        state.w107 = state.w122 & ~state.w26;

        state.w129 = state.w107 & ~state.in4;

        state.w129 = state.in5 | state.w129;

        state.w129 = state.w25 ^ state.w129;

        state.w23 = state.w129 ^ state.w23;

        // w135 absorbs the in5 and in16 chain and masks w7, w64, w101 and w59, each of which is
        // then toggled by a partner from the w117 block.
        state.w135 = state.w23 ^ state.w135;

        state.w7 = state.w135 & ~state.w7;

        state.w7 = state.w88 ^ state.w7;

        // w83 is updated here. The in10 gates earlier read its entry value, while w7, w88 and w23,
        // derived next with w90 and w85, use the new one.
        state.w83 = state.w7 ^ state.w83;

        state.w7 = state.w83 & ~state.w90;

        state.w88 = state.w85 | state.w83;

        state.w23 = state.w83 & state.w90;

        state.w64 = state.w135 & ~state.w64;

        state.w64 = state.w65 ^ state.w64;

        state.w64 = state.w64 ^ state.w122;

        state.w65 = state.w64 & state.w100;

        state.w101 = state.w135 & ~state.w101;

        state.w101 = state.w79 ^ state.w101;

        // w61 receives a new value; its earlier reads used the value built in the w51 group, and
        // the gates with w67 and w66 from here on see the update.
        state.w61 = state.w101 ^ state.w61;

        state.w101 = state.w61 & ~state.w67;

        state.w79 = state.w67 | state.w61;

        state.w59 = state.w135 & state.w59;

        state.w59 = state.w8 ^ state.w59;

        // w102 is updated here and immediately combined with w111 in w59 and w8.
        state.w102 = state.w59 ^ state.w102;

        state.w59 = state.w102 & ~state.w111;

        state.w8 = state.w111 | state.w102;

        state.w107 = state.in4 & state.w107;

        state.w107 = state.w126 ^ state.w107;

        state.w107 = state.in5 | state.w107;

        state.w107 = state.w24 ^ state.w107;

        state.w57 = state.w107 ^ state.w57;

        // w21 absorbs the result and becomes, with w15, w114, w19, w22 and in11, the main operand
        // of the long block that follows.
        state.w21 = state.w57 ^ state.w21;

        state.w57 = state.w21 & ~state.w77;

        state.w57 = state.w114 & state.w57;

        state.w24 = state.w21 & ~state.w134;

        state.w24 = state.w114 | state.w24;

        state.w77 = state.w77 ^ state.w21;

        state.w57 = state.w77 ^ state.w57;

        state.w126 = state.w21 & state.w15;

        state.w126 = state.w134 ^ state.w126;

        state.w126 = state.w114 & state.w126;

        state.w129 = state.w21 & ~state.w105;

        state.w129 = state.w86 ^ state.w129;

        state.w25 = state.w114 & state.w129;

        state.w25 = state.w6 ^ state.w25;

        state.w130 = state.w21 & state.w12;

        state.w130 = state.w15 ^ state.w130;

        state.w132 = state.w130 ^ state.w132;

        state.w132 = state.w19 & state.w132;

        // w121 and w130 both start as in11 OR w21 OR w22. w130 is then XORed with w21, which gives
        // (in11 OR w22) AND NOT w21.
        state.w130 = state.in11 | state.w21;

        state.w121 = state.w22 | state.w130;

        state.w130 = state.w22 | state.w130;

        state.w130 = state.w21 ^ state.w130;

        state.w96 = state.w21 & ~state.w15;

        state.w96 = state.w133 ^ state.w96;

        state.w60 = state.w114 & state.w96;

        state.w96 = state.w96 & ~state.w114;

        state.w17 = state.w21 & ~state.w6;

        state.w17 = state.w134 ^ state.w17;

        state.w97 = state.w21 & state.in11;

        state.w53 = state.w97 & ~state.w15;

        state.w53 = state.w0 ^ state.w53;

        state.w53 = state.w53 & ~state.w44;

        state.w113 = state.w97 & ~state.w22;

        state.w103 = state.w97 ^ state.w22;

        state.w103 = state.w103 | state.w15;

        state.w103 = state.w97 ^ state.w103;

        state.w103 = state.w44 | state.w103;

        state.w124 = state.w21 & ~state.w105;

        state.w124 = state.w105 ^ state.w124;

        state.w124 = state.w124 & ~state.w114;

        state.w124 = state.w129 ^ state.w124;

        state.w91 = state.w124 ^ state.w91;

        // w124 is in11 XOR w21 and later feeds w121, w56, w51, w113 and finally w11.
        state.w124 = state.in11 ^ state.w21;

        state.w121 = state.w124 ^ state.w121;

        state.w129 = state.w15 & state.w121;

        state.w129 = state.w44 | state.w129;

        state.w121 = state.w15 & ~state.w121;

        state.w56 = state.w22 | state.w124;

        state.w51 = state.w56 | state.w15;

        state.w51 = state.w130 ^ state.w51;

        state.w103 = state.w51 ^ state.w103;

        state.w103 = state.w128 & state.w103;

        state.w56 = state.w56 & ~state.w15;

        // w51 starts as w21 AND NOT in11. After w71 and w130 have read it, masking w21 by its
        // complement turns it into w21 AND in11.
        state.w51 = state.w21 & ~state.in11;

        state.w71 = state.w51 ^ state.w71;

        state.w71 = state.w71 & ~state.w44;

        state.w130 = state.w51 ^ state.w22;

        state.w51 = state.w21 & ~state.w51;

        state.w51 = state.w22 | state.w51;

        state.w51 = state.w97 ^ state.w51;

        state.w51 = state.w15 & ~state.w51;

        state.w51 = state.w124 ^ state.w51;

        state.w80 = state.w21 & state.w105;

        state.w80 = state.w105 ^ state.w80;

        state.w80 = state.w114 & ~state.w80;

        state.w80 = state.w77 ^ state.w80;

        state.w132 = state.w80 ^ state.w132;

        state.w80 = state.w21 & ~state.w15;

        state.w80 = state.w134 ^ state.w80;

        state.w96 = state.w80 ^ state.w96;

        state.w96 = state.w19 & ~state.w96;

        state.w77 = state.w114 & ~state.w80;

        state.w77 = state.w17 ^ state.w77;

        state.w77 = state.w19 & state.w77;

        state.w17 = state.w21 & ~state.w133;

        state.w17 = state.w133 ^ state.w17;

        state.w54 = state.w17 ^ state.w54;

        state.w54 = state.w19 & ~state.w54;

        state.w54 = state.w25 ^ state.w54;

        state.w54 = state.w76 | state.w54;

        state.w17 = state.w114 & ~state.w17;

        state.w25 = state.w21 & ~state.w86;

        state.w25 = state.w133 ^ state.w25;

        state.w25 = state.w114 | state.w25;

        state.w25 = state.w80 ^ state.w25;

        state.w77 = state.w25 ^ state.w77;

        state.w54 = state.w77 ^ state.w54;

        // w20 is updated here and read at once by the w88 gate; every earlier mask use of w20 saw
        // the value accumulated near the start.
        state.w20 = state.w54 ^ state.w20;

        state.w88 = state.w20 & state.w88;

        state.w54 = state.w21 & ~state.w15;

        state.w54 = state.w6 ^ state.w54;

        state.w6 = state.w114 & ~state.w54;

        state.w6 = state.w54 ^ state.w6;

        state.w54 = state.w21 & state.w134;

        state.w54 = state.w133 ^ state.w54;

        state.w133 = state.w114 & state.w54;

        state.w133 = state.w15 ^ state.w133;

        state.w133 = state.w19 & state.w133;

        state.w133 = state.w126 ^ state.w133;

        state.w133 = state.w76 | state.w133;

        state.w24 = state.w54 ^ state.w24;

        state.w96 = state.w24 ^ state.w96;

        state.w133 = state.w96 ^ state.w133;

        // w66 is updated. w133 becomes w61 AND NOT w66, and w96 then equals w61 AND w66, opening a
        // block that combines w61, w66, w67 and w69.
        state.w66 = state.w133 ^ state.w66;

        state.w133 = state.w61 & ~state.w66;

        state.w96 = state.w61 & ~state.w133;

        state.w79 = state.w133 ^ state.w79;

        state.w79 = state.w79 & ~state.w69;

        state.w79 = state.w66 ^ state.w79;

        state.w24 = state.w67 | state.w133;

        state.w24 = state.w61 ^ state.w24;

        state.w24 = state.w69 | state.w24;

        state.w54 = state.w67 | state.w133;

        state.w126 = state.w133 & ~state.w67;

        state.w77 = state.w66 & ~state.w61;

        state.w25 = state.w67 | state.w77;

        state.w80 = state.w67 | state.w77;

        state.w80 = state.w96 ^ state.w80;

        state.w96 = state.w61 | state.w77;

        state.w25 = state.w96 ^ state.w25;

        state.w25 = state.w69 | state.w25;

        state.w96 = state.w96 & ~state.w67;

        state.w96 = state.w66 ^ state.w96;

        state.w25 = state.w96 ^ state.w25;

        state.w77 = state.w77 & ~state.w67;

        state.w77 = state.w133 ^ state.w77;

        state.w82 = state.w77 ^ state.w82;

        state.w77 = state.w61 | state.w66;

        state.w101 = state.w77 ^ state.w101;

        state.w77 = state.w69 & ~state.w101;

        state.w77 = state.w66 ^ state.w77;

        state.w24 = state.w101 ^ state.w24;

        state.w101 = state.w66 ^ state.w67;

        state.w133 = state.w101 | state.w69;

        state.w133 = state.w126 ^ state.w133;

        state.w101 = state.w101 | state.w69;

        state.w101 = state.w80 ^ state.w101;

        state.w80 = state.w66 ^ state.w61;

        state.w54 = state.w80 ^ state.w54;

        state.w70 = state.w54 ^ state.w70;

        state.w54 = state.w21 & state.w12;

        state.w17 = state.w54 ^ state.w17;

        state.w17 = state.w19 & state.w17;

        state.w17 = state.w57 ^ state.w17;

        state.w17 = state.w17 & ~state.w76;

        state.w17 = state.w91 ^ state.w17;

        // w31 is updated. The gates that follow derive w17 and w91 (both w31 AND NOT w32), w57,
        // w54 and w96 (all w31 AND w32), w80 = w31 AND w34, and w126 = w34 AND (w31 XOR w32),
        // using the w34 updated in the w125 group.
        state.w31 = state.w17 ^ state.w31;

        state.w17 = state.w31 & ~state.w32;

        state.w91 = state.w31 & ~state.w32;

        state.w57 = state.w31 & state.w32;

        state.w54 = state.w31 & state.w32;

        state.w80 = state.w31 & state.w34;

        state.w126 = state.w32 ^ state.w31;

        state.w126 = state.w34 & state.w126;

        state.w96 = state.w31 & state.w32;

        state.w12 = state.w21 & state.w12;

        state.w12 = state.w86 ^ state.w12;

        state.w60 = state.w12 ^ state.w60;

        state.w60 = state.w19 & ~state.w60;

        state.w60 = state.w6 ^ state.w60;

        state.w60 = state.w60 & ~state.w76;

        state.w60 = state.w132 ^ state.w60;

        // w136 absorbs the result of the w12 and w60 chain, which used w76 as its last mask.
        state.w136 = state.w60 ^ state.w136;

        // w60 is in11 AND NOT w21, so w132 becomes in11 OR w21; in11 = 0 and w21 = 1 give w60 = 0
        // and w132 = 1.
        state.w60 = state.in11 & ~state.w21;

        state.w132 = state.w60 | state.w21;

        state.w6 = state.w132 & ~state.w22;

        state.w6 = state.in11 ^ state.w6;

        state.w56 = state.w6 ^ state.w56;

        state.w129 = state.w56 ^ state.w129;

        state.w103 = state.w129 ^ state.w103;

        // w103 absorbs w26 and then splits against w100 into w129 and w12 (both w100 OR w103) and
        // w56 and w86 (both w103 AND NOT w100).
        state.w103 = state.w103 ^ state.w26;

        state.w129 = state.w100 | state.w103;

        state.w56 = state.w103 & ~state.w100;

        state.w12 = state.w100 | state.w103;

        state.w86 = state.w103 & ~state.w100;

        state.w121 = state.w6 ^ state.w121;

        state.w132 = state.w132 & ~state.w22;

        state.w132 = state.w132 & ~state.w15;

        state.w132 = state.w113 ^ state.w132;

        state.w132 = state.w128 & ~state.w132;

        state.w4 = state.w60 ^ state.w4;

        state.w4 = state.w4 | state.w15;

        state.w4 = state.w22 ^ state.w4;

        state.w4 = state.w44 | state.w4;

        state.w113 = state.w22 | state.w60;

        state.w113 = state.in11 ^ state.w113;

        state.w105 = state.w15 & state.w113;

        state.w105 = state.w130 ^ state.w105;

        state.w105 = state.w105 & ~state.w44;

        state.w105 = state.w51 ^ state.w105;

        state.w113 = state.w113 & ~state.w15;

        state.w113 = state.w124 ^ state.w113;

        state.w4 = state.w113 ^ state.w4;

        // This pair leaves w113 = w60 AND w22. Since w60 is in11 AND NOT w21, a 1 bit needs in11 =
        // 1, w21 = 0 and w22 = 1.
        state.w113 = state.w60 & ~state.w22;

        state.w113 = state.w60 ^ state.w113;

        state.w113 = state.w15 & state.w113;

        state.w113 = state.w0 ^ state.w113;

        state.w53 = state.w113 ^ state.w53;

        state.w53 = state.w128 & ~state.w53;

        state.w53 = state.w105 ^ state.w53;

        // w84 is updated; the in10 group read its entry value. The final gates split the new one
        // against w85 into w53 and w113 (w84 AND NOT w85), w105 (their XOR), and w0 and w51 (w84
        // AND w85).
        state.w84 = state.w53 ^ state.w84;

        state.w53 = state.w84 & ~state.w85;

        state.w105 = state.w85 ^ state.w84;

        state.w113 = state.w84 & ~state.w85;

        state.w0 = state.w84 & state.w85;

        state.w51 = state.w84 & state.w85;

        // The last gates set w11 to w124 XOR (w22 OR w60); like every other field written here, it
        // stays in the shared state when transform returns.
        state.w11 = state.w22 | state.w60;

        state.w11 = state.w124 ^ state.w11;
    }
}
