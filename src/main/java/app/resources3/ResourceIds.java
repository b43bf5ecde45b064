/*
 * Holds integer id arrays, each paired with int constants giving positions inside it, so callers
 * read an entry as attrsN[attrsN_k] instead of writing bare indexes. The class is abstract and has
 * only static members, so its state is just these shared fields and no instance is needed. Every
 * non-empty array lists its ids in ascending order. Some ids recur across arrays at different
 * positions, so an index constant is only meaningful with the array it is named after. Inserting
 * or removing an id shifts every later position, and each index constant past that point must
 * change with it.
 */
package app.resources3;

/**
 * Attribute id arrays, each followed by the indexes of its entries that are read.
 * An index constant is named after its array and the position it stands for.
 */
public abstract class ResourceIds {
	/**
	 * 29 entries, positions 0 to 28; its constants cover 18 of them, up to attrs1_28 for the last
	 * entry. For example attrs1[attrs1_20] reads the 21st entry, 2130903260.
	 */
	public static int[] attrs1 = {
			2130903093, 2130903095, 2130903096, 2130903151,
			2130903152, 2130903153, 2130903154, 2130903155,
			2130903156, 2130903160, 2130903166, 2130903167,
			2130903186, 2130903213, 2130903214, 2130903215,
			2130903216, 2130903217, 2130903224, 2130903227,
			2130903260, 2130903277, 2130903293, 2130903297,
			2130903298, 2130903333, 2130903336, 2130903364,
			2130903373
	};
	/**
	 * Has no initializer, so Java sets it to 0, the first position; every index constant here
	 * written without a value is 0 for the same reason.
	 */
	public static int attrs1_0;
	public static int attrs1_1 = 1;
	public static int attrs1_2 = 2;
	public static int attrs1_3 = 3;
	public static int attrs1_7 = 7;
	public static int attrs1_9 = 9;
	public static int attrs1_10 = 10;
	public static int attrs1_12 = 12;
	public static int attrs1_13 = 13;
	public static int attrs1_14 = 14;
	public static int attrs1_15 = 15;
	public static int attrs1_17 = 17;
	public static int attrs1_20 = 20;
	public static int attrs1_22 = 22;
	public static int attrs1_25 = 25;
	public static int attrs1_26 = 26;
	public static int attrs1_27 = 27;
	public static int attrs1_28 = 28;

	/**
	 * One entry only; attrs2_0 takes its default 0, the single valid position.
	 */
	public static int[] attrs2 = {
			16842931
	};
	public static int attrs2_0;

	public static int[] attrs3 = {
			16843071
	};
	public static int attrs3_0;

	/**
	 * Zero-length array: it holds no ids, no index constant is paired with it, and reading any
	 * position from it throws ArrayIndexOutOfBoundsException.
	 */
	public static int[] attrs4 = new int[0];

	/**
	 * Its first two ids, 2130903093 and 2130903095, match attrs1 at the same positions, but later
	 * entries differ, so attrs5[attrs5_3] reads 2130903213 while attrs1[3] is 2130903151; position
	 * 1 has no constant.
	 */
	public static int[] attrs5 = {
			2130903093, 2130903095, 2130903134, 2130903213,
			2130903336, 2130903373
	};
	public static int attrs5_0;
	public static int attrs5_2 = 2;
	public static int attrs5_3 = 3;
	public static int attrs5_4 = 4;
	public static int attrs5_5 = 5;

	/**
	 * Two entries with no index constants paired to them.
	 */
	public static int[] attrs6 = {
			2130903189, 2130903225
	};

	/**
	 * Eight entries, and each of positions 0 to 7 has its constant.
	 */
	public static int[] attrs7 = {
			16842994, 2130903108, 2130903109, 2130903248,
			2130903249, 2130903274, 2130903319, 2130903320
	};
	public static int attrs7_0;
	public static int attrs7_1 = 1;
	public static int attrs7_2 = 2;
	public static int attrs7_3 = 3;
	public static int attrs7_4 = 4;
	public static int attrs7_5 = 5;
	public static int attrs7_6 = 6;
	public static int attrs7_7 = 7;

	public static int[] attrs8 = new int[0];

	/**
	 * Constants start at attrs9_1; position 0, 16843033, has none, so the three constants reach
	 * only the last three entries.
	 */
	public static int[] attrs9 = {
			16843033, 2130903327, 2130903362, 2130903363
	};
	public static int attrs9_1 = 1;
	public static int attrs9_2 = 2;
	public static int attrs9_3 = 3;

	public static int[] attrs10 = {
			16843074, 2130903359, 2130903360, 2130903361
	};
	public static int attrs10_0;
	public static int attrs10_1 = 1;
	public static int attrs10_2 = 2;
	public static int attrs10_3 = 3;

	/**
	 * Seven entries, all covered by attrs11_0 through attrs11_6.
	 */
	public static int[] attrs11 = {
			16842804, 16843117, 16843118, 16843119,
			16843120, 16843666, 16843667
	};
	public static int attrs11_0;
	public static int attrs11_1 = 1;
	public static int attrs11_2 = 2;
	public static int attrs11_3 = 3;
	public static int attrs11_4 = 4;
	public static int attrs11_5 = 5;
	public static int attrs11_6 = 6;

	/**
	 * 22 entries; 16842804 at position 0 is also position 0 of attrs11, but here it has no
	 * constant. The constants run 1 to 15, skip 16 and 17, and end at 18 and 19, so positions 20
	 * (2130903342) and 21 (2130903353) are not named.
	 */
	public static int[] attrs12 = {
			16842804, 2130903088, 2130903089, 2130903090,
			2130903091, 2130903092, 2130903171, 2130903172,
			2130903173, 2130903174, 2130903176, 2130903177,
			2130903178, 2130903179, 2130903187, 2130903195,
			2130903197, 2130903207, 2130903230, 2130903243,
			2130903342, 2130903353
	};
	public static int attrs12_1 = 1;
	public static int attrs12_2 = 2;
	public static int attrs12_3 = 3;
	public static int attrs12_4 = 4;
	public static int attrs12_5 = 5;
	public static int attrs12_6 = 6;
	public static int attrs12_7 = 7;
	public static int attrs12_8 = 8;
	public static int attrs12_9 = 9;
	public static int attrs12_10 = 10;
	public static int attrs12_11 = 11;
	public static int attrs12_12 = 12;
	public static int attrs12_13 = 13;
	public static int attrs12_14 = 14;
	public static int attrs12_15 = 15;
	public static int attrs12_18 = 18;
	public static int attrs12_19 = 19;

	/**
	 * The largest array: 127 entries, positions 0 to 126. Only 14 have constants: the first two,
	 * position 86, and the run 116 to 126 that covers the final eleven entries, 2130903393 through
	 * 2130903404.
	 */
	public static int[] attrs13 = {
			16842839, 16842926, 2130903040, 2130903041,
			2130903042, 2130903043, 2130903044, 2130903045,
			2130903046, 2130903047, 2130903048, 2130903049,
			2130903050, 2130903051, 2130903052, 2130903054,
			2130903055, 2130903056, 2130903057, 2130903058,
			2130903059, 2130903060, 2130903061, 2130903062,
			2130903063, 2130903064, 2130903065, 2130903066,
			2130903067, 2130903068, 2130903069, 2130903070,
			2130903071, 2130903072, 2130903075, 2130903076,
			2130903077, 2130903078, 2130903079, 2130903087,
			2130903100, 2130903101, 2130903102, 2130903103,
			2130903104, 2130903105, 2130903111, 2130903112,
			2130903130, 2130903131, 2130903138, 2130903139,
			2130903140, 2130903141, 2130903142, 2130903143,
			2130903144, 2130903145, 2130903146, 2130903148,
			2130903157, 2130903163, 2130903164, 2130903165,
			2130903168, 2130903170, 2130903181, 2130903182,
			2130903183, 2130903184, 2130903185, 2130903215,
			2130903223, 2130903244, 2130903245, 2130903246,
			2130903247, 2130903250, 2130903251, 2130903252,
			2130903253, 2130903254, 2130903255, 2130903256,
			2130903257, 2130903258, 2130903285, 2130903286,
			2130903287, 2130903292, 2130903294, 2130903302,
			2130903303, 2130903304, 2130903305, 2130903311,
			2130903312, 2130903313, 2130903314, 2130903323,
			2130903324, 2130903340, 2130903343, 2130903344,
			2130903345, 2130903346, 2130903347, 2130903348,
			2130903349, 2130903350, 2130903351, 2130903352,
			2130903374, 2130903375, 2130903377, 2130903378,
			2130903393, 2130903395, 2130903396, 2130903397,
			2130903398, 2130903399, 2130903400, 2130903401,
			2130903402, 2130903403, 2130903404
	};
	public static int attrs13_0;
	public static int attrs13_1 = 1;
	/**
	 * Worked example: with four ids per row, position 84 starts the 22nd row, so position 86 is
	 * that row's third entry, 2130903285.
	 */
	public static int attrs13_86 = 86;
	public static int attrs13_116 = 116;
	public static int attrs13_117 = 117;
	public static int attrs13_118 = 118;
	public static int attrs13_119 = 119;
	public static int attrs13_120 = 120;
	public static int attrs13_121 = 121;
	public static int attrs13_122 = 122;
	public static int attrs13_123 = 123;
	public static int attrs13_124 = 124;
	public static int attrs13_125 = 125;
	public static int attrs13_126 = 126;

	public static int[] attrs14 = {
			2130903080
	};
	public static int attrs14_0;

	public static int[] attrs15 = {
			16843016, 2130903127, 2130903128, 2130903129
	};
	public static int attrs15_0;
	public static int attrs15_1 = 1;
	public static int attrs15_2 = 2;
	public static int attrs15_3 = 3;

	public static int[] attrs16 = {
			16843015, 2130903106, 2130903114, 2130903115
	};
	public static int attrs16_0;
	public static int attrs16_1 = 1;
	public static int attrs16_2 = 2;
	public static int attrs16_3 = 3;

	/**
	 * Eight entries and no index constants.
	 */
	public static int[] attrs17 = {
			2130903085, 2130903086, 2130903099, 2130903137,
			2130903175, 2130903211, 2130903322, 2130903355
	};

	/**
	 * Nine entries, each named from attrs18_0 to attrs18_8; 2130903167 at position 5 here is
	 * position 11 of attrs1.
	 */
	public static int[] attrs18 = {
			16842927, 16842948, 16843046, 16843047,
			16843048, 2130903167, 2130903169, 2130903272,
			2130903317
	};
	public static int attrs18_0;
	public static int attrs18_1 = 1;
	public static int attrs18_2 = 2;
	public static int attrs18_3 = 3;
	public static int attrs18_4 = 4;
	public static int attrs18_5 = 5;
	public static int attrs18_6 = 6;
	public static int attrs18_7 = 7;
	public static int attrs18_8 = 8;

	/**
	 * Four entries without index constants; its first id, 16842931, is also the only entry of
	 * attrs2.
	 */
	public static int[] attrs19 = {
			16842931, 16842996, 16842997, 16843137
	};

	public static int[] attrs20 = {
			16843436, 16843437
	};
	public static int attrs20_0;
	public static int attrs20_1 = 1;

	public static int[] attrs21 = {
			16842766, 16842960, 16843156, 16843230,
			16843231, 16843232
	};
	public static int attrs21_0;
	public static int attrs21_1 = 1;
	public static int attrs21_2 = 2;
	public static int attrs21_3 = 3;
	public static int attrs21_4 = 4;
	public static int attrs21_5 = 5;

	/**
	 * 23 entries with every position 0 to 22 named. It shares five ids with attrs21 at shifted
	 * positions, so 16842766 is attrs21_0 there but attrs22_1 here.
	 */
	public static int[] attrs22 = {
			16842754, 16842766, 16842960, 16843014,
			16843156, 16843230, 16843231, 16843233,
			16843234, 16843235, 16843236, 16843237,
			16843375, 2130903053, 2130903073, 2130903074,
			2130903082, 2130903150, 2130903218, 2130903219,
			2130903279, 2130903316, 2130903379
	};
	public static int attrs22_0;
	public static int attrs22_1 = 1;
	public static int attrs22_2 = 2;
	public static int attrs22_3 = 3;
	public static int attrs22_4 = 4;
	public static int attrs22_5 = 5;
	public static int attrs22_6 = 6;
	public static int attrs22_7 = 7;
	public static int attrs22_8 = 8;
	public static int attrs22_9 = 9;
	public static int attrs22_10 = 10;
	public static int attrs22_11 = 11;
	public static int attrs22_12 = 12;
	public static int attrs22_13 = 13;
	public static int attrs22_14 = 14;
	public static int attrs22_15 = 15;
	public static int attrs22_16 = 16;
	public static int attrs22_17 = 17;
	public static int attrs22_18 = 18;
	public static int attrs22_19 = 19;
	public static int attrs22_20 = 20;
	public static int attrs22_21 = 21;
	public static int attrs22_22 = 22;

	/**
	 * Nine entries, named only at 1, 5, 7 and 8; attrs23[attrs23_7] reads 2130903296.
	 */
	public static int[] attrs23 = {
			16842926, 16843052, 16843053, 16843054,
			16843055, 16843056, 16843057, 2130903296,
			2130903331
	};
	public static int attrs23_1 = 1;
	public static int attrs23_5 = 5;
	public static int attrs23_7 = 7;
	public static int attrs23_8 = 8;

	/**
	 * Three entries, with constants only for the two ends, 0 and 2.
	 */
	public static int[] attrs24 = {
			16843126, 16843465, 2130903280
	};
	public static int attrs24_0;
	public static int attrs24_2 = 2;

	public static int[] attrs25 = {
			2130903329
	};

	public static int[] attrs26 = {
			2130903281, 2130903284
	};
	public static int attrs26_0;
	public static int attrs26_1 = 1;

	/**
	 * 17 entries and no index constants.
	 */
	public static int[] attrs27 = {
			16842970, 16843039, 16843296, 16843364,
			2130903133, 2130903149, 2130903162, 2130903212,
			2130903220, 2130903235, 2130903299, 2130903300,
			2130903309, 2130903310, 2130903332, 2130903337,
			2130903394
	};

	public static int[] attrs28 = {
			16842930, 16843126, 16843131, 16843362, 2130903293
	};
	public static int attrs28_0;
	public static int attrs28_1 = 1;
	public static int attrs28_2 = 2;
	public static int attrs28_3 = 3;
	public static int attrs28_4 = 4;

	/**
	 * 14 entries and no index constants.
	 */
	public static int[] attrs29 = {
			16843044, 16843045, 16843074, 2130903318,
			2130903326, 2130903338, 2130903339, 2130903341,
			2130903356, 2130903357, 2130903358, 2130903380,
			2130903381, 2130903382
	};

	/**
	 * 16 entries; named positions are 0 to 2 and 10 to 15, so 3 to 9 have none. attrs30_12 reads
	 * 2130903197, which sits at position 16 in attrs12.
	 */
	public static int[] attrs30 = {
			16842901, 16842902, 16842903, 16842904,
			16842906, 16842907, 16843105, 16843106,
			16843107, 16843108, 16843692, 16844165,
			2130903197, 2130903207, 2130903342, 2130903353
	};
	public static int attrs30_0;
	public static int attrs30_1 = 1;
	public static int attrs30_2 = 2;
	public static int attrs30_10 = 10;
	public static int attrs30_11 = 11;
	public static int attrs30_12 = 12;
	public static int attrs30_13 = 13;
	public static int attrs30_14 = 14;
	public static int attrs30_15 = 15;

	/**
	 * 30 entries; every position except 1 has a constant.
	 */
	public static int[] attrs31 = {
			16842927, 16843072, 2130903107, 2130903135,
			2130903136, 2130903151, 2130903152, 2130903153,
			2130903154, 2130903155, 2130903156, 2130903260,
			2130903261, 2130903271, 2130903273, 2130903275,
			2130903276, 2130903293, 2130903333, 2130903334,
			2130903335, 2130903364, 2130903365, 2130903366,
			2130903367, 2130903368, 2130903369, 2130903370,
			2130903371, 2130903372
	};
	public static int attrs31_0;
	public static int attrs31_2 = 2;
	public static int attrs31_3 = 3;
	public static int attrs31_4 = 4;
	public static int attrs31_5 = 5;
	public static int attrs31_6 = 6;
	public static int attrs31_7 = 7;
	public static int attrs31_8 = 8;
	public static int attrs31_9 = 9;
	public static int attrs31_10 = 10;
	public static int attrs31_11 = 11;
	public static int attrs31_12 = 12;
	public static int attrs31_13 = 13;
	public static int attrs31_14 = 14;
	public static int attrs31_15 = 15;
	public static int attrs31_16 = 16;
	public static int attrs31_17 = 17;
	public static int attrs31_18 = 18;
	public static int attrs31_19 = 19;
	public static int attrs31_20 = 20;
	public static int attrs31_21 = 21;
	public static int attrs31_22 = 22;
	public static int attrs31_23 = 23;
	public static int attrs31_24 = 24;
	public static int attrs31_25 = 25;
	public static int attrs31_26 = 26;
	public static int attrs31_27 = 27;
	public static int attrs31_28 = 28;
	public static int attrs31_29 = 29;

	/**
	 * Five entries, named only at the first and last positions, 0 and 4.
	 */
	public static int[] attrs32 = {
			16842752, 16842970, 2130903282, 2130903283,
			2130903354
	};
	public static int attrs32_0;
	public static int attrs32_4 = 4;

	public static int[] attrs33 = {
			16842964, 2130903097, 2130903098
	};
	public static int attrs33_0;
	public static int attrs33_1 = 1;
	public static int attrs33_2 = 2;

	/**
	 * Three entries, all named; 16842960 here at position 1 is position 1 of attrs21 and position
	 * 2 of attrs22, and 16842994 is position 0 of attrs7.
	 */
	public static int[] attrs34 = {
			16842960, 16842994, 16842995
	};
	public static int attrs34_0;
	public static int attrs34_1 = 1;
	public static int attrs34_2 = 2;
}
