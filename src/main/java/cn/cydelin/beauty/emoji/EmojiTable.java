/*
 * Defines the fixed set of emoji offered by the picker as one static array of EmojiItem values,
 * built once when the class loads. Entries come from three factories chosen by how each symbol is
 * given: fromChars for a multi-character string, fromChar for a single UTF-16 char, and
 * fromCodePoint for an int code point.
 */
package cn.cydelin.beauty.emoji;

/**
 * Holds no state or methods besides the EMOJIS constant.
 */
public class EmojiTable {
	
	/**
	 * Order is significant: the trailing number on each entry is its 1-based place, so its index
	 * is that number minus 1. Every code point passed to fromCodePoint here is above 0xFFFF, such
	 * as 0x1F51F, so it cannot fit in one Java char and needs two UTF-16 chars. final fixes only
	 * the array reference, not its elements.
	 */
	public static final EmojiItem[] EMOJIS = new EmojiItem[] {
		EmojiItem.fromChars("1\u20e3"),//1
		EmojiItem.fromChars("2\u20e3"),//2
		EmojiItem.fromChars("3\u20e3"),//3
		EmojiItem.fromChars("4\u20e3"),//4
		EmojiItem.fromChars("5\u20e3"),//5
		EmojiItem.fromChars("6\u20e3"),//6
		EmojiItem.fromChars("7\u20e3"),//7
		EmojiItem.fromChars("8\u20e3"),//8
		EmojiItem.fromChars("9\u20e3"),//9
		EmojiItem.fromChars("0\u20e3"),//10
		EmojiItem.fromCodePoint(0x1F51F),//11
		EmojiItem.fromCodePoint(0x1F522),//12
		EmojiItem.fromChars("#\u20e3"),//13
		EmojiItem.fromCodePoint(0x1F523),//14
		EmojiItem.fromChar('\u2b06'),//15
		EmojiItem.fromChar('\u2b07'),//16
		EmojiItem.fromChar('\u2b05'),//17
		EmojiItem.fromChar('\u27a1'),//18
		EmojiItem.fromCodePoint(0x1F520),//19
		EmojiItem.fromCodePoint(0x1F521),//20
		EmojiItem.fromCodePoint(0x1F524),//21
		EmojiItem.fromChar('\u2197'),//22 
		EmojiItem.fromChar('\u2196'),//23
		EmojiItem.fromChar('\u2198'),//24
		EmojiItem.fromChar('\u2199'),//25
		EmojiItem.fromChar('\u2194'),//26
		EmojiItem.fromChar('\u2195'),//27
		EmojiItem.fromCodePoint(0x1F504),//28
		EmojiItem.fromChar('\u25c0'),//29
		EmojiItem.fromChar('\u25b6'),//30
		EmojiItem.fromCodePoint(0x1F53C),//31
		EmojiItem.fromCodePoint(0x1F53D),//32
		EmojiItem.fromChar('\u21a9'),//33
		EmojiItem.fromChar('\u21aa'),//34
		EmojiItem.fromChar('\u2139'),//35
		EmojiItem.fromChar('\u23ea'),//36
		EmojiItem.fromChar('\u23e9'),//37
		EmojiItem.fromChar('\u23eb'),//38
		EmojiItem.fromChar('\u23ec'),//39
		EmojiItem.fromChar('\u2935'),//40
		EmojiItem.fromChar('\u2934'),//41
		EmojiItem.fromCodePoint(0x1F197),//42
		EmojiItem.fromCodePoint(0x1F500),//43
		EmojiItem.fromCodePoint(0x1F501),//44
		EmojiItem.fromCodePoint(0x1F502),//45
		EmojiItem.fromCodePoint(0x1F195),//46
		EmojiItem.fromCodePoint(0x1F199),//47
		EmojiItem.fromCodePoint(0x1F192),//48
		EmojiItem.fromCodePoint(0x1F193),//49
		EmojiItem.fromCodePoint(0x1F196),//50 
		EmojiItem.fromCodePoint(0x1F4F6),//51
		EmojiItem.fromCodePoint(0x1F3A6),//52
		EmojiItem.fromCodePoint(0x1F201),//53
		EmojiItem.fromCodePoint(0x1F22F),//54
		EmojiItem.fromCodePoint(0x1F233),//55
		EmojiItem.fromCodePoint(0x1F235),//56
		EmojiItem.fromCodePoint(0x1F234),//57
		EmojiItem.fromCodePoint(0x1F232),//58
		EmojiItem.fromCodePoint(0x1F250),//59
		EmojiItem.fromCodePoint(0x1F239),//60
		EmojiItem.fromCodePoint(0x1F23A),//61
		EmojiItem.fromCodePoint(0x1F236),//62
		EmojiItem.fromCodePoint(0x1F21A),//63
		EmojiItem.fromCodePoint(0x1F6BB),//64
		EmojiItem.fromCodePoint(0x1F6B9),//65
		EmojiItem.fromCodePoint(0x1F6BA), //66
		EmojiItem.fromCodePoint(0x1F6BC), //67
		EmojiItem.fromCodePoint(0x1F6BE), //68
		EmojiItem.fromCodePoint(0x1F6B0), //69
		EmojiItem.fromCodePoint(0x1F6AE), //70
		EmojiItem.fromCodePoint(0x1F17F), //71
		EmojiItem.fromChar('\u267f'), //72
		EmojiItem.fromCodePoint(0x1F6AD), //73
		EmojiItem.fromCodePoint(0x1F237), //74
		EmojiItem.fromCodePoint(0x1F238), //75
		EmojiItem.fromCodePoint(0x1F202), //76
		EmojiItem.fromChar('\u24c2'), //77
		EmojiItem.fromCodePoint(0x1F6C2), //78
		EmojiItem.fromCodePoint(0x1F6C4), //79
		EmojiItem.fromCodePoint(0x1F6C5), //80
		EmojiItem.fromCodePoint(0x1F6C3), //81
		EmojiItem.fromCodePoint(0x1F251), //82
		EmojiItem.fromChar('\u3299'), //83
		EmojiItem.fromChar('\u3297'), //84
		EmojiItem.fromCodePoint(0x1F191), //85
		EmojiItem.fromCodePoint(0x1F198), //86
		EmojiItem.fromCodePoint(0x1F194), //87
		EmojiItem.fromCodePoint(0x1F6AB), //88
		EmojiItem.fromCodePoint(0x1F51E), //89
		EmojiItem.fromCodePoint(0x1F4F5), //90
		EmojiItem.fromCodePoint(0x1F6AF), //91
		EmojiItem.fromCodePoint(0x1F6B1), //92
		EmojiItem.fromCodePoint(0x1F6B3), //93
		EmojiItem.fromCodePoint(0x1F6B7), //94
		EmojiItem.fromCodePoint(0x1F6B8), //95
		EmojiItem.fromChar('\u26d4'), //96
		EmojiItem.fromChar('\u2733'), //97
		EmojiItem.fromChar('\u2747'), //98
		EmojiItem.fromChar('\u274e'), //99
		EmojiItem.fromChar('\u2705'), //100
		EmojiItem.fromChar('\u2734'), //101
		EmojiItem.fromCodePoint(0x1F49F), //102
		EmojiItem.fromCodePoint(0x1F19A), //103
		EmojiItem.fromCodePoint(0x1F4F3), //104
		EmojiItem.fromCodePoint(0x1F4F4), //105
		EmojiItem.fromCodePoint(0x1F170), //106
		EmojiItem.fromCodePoint(0x1F171), //107
		EmojiItem.fromCodePoint(0x1F18E), //108
		EmojiItem.fromCodePoint(0x1F17E), //109
		EmojiItem.fromCodePoint(0x1F4A0), //110
		EmojiItem.fromChar('\u27bf'), //111
		EmojiItem.fromChar('\u267b'), //112
		EmojiItem.fromChar('\u2648'), //113 
		EmojiItem.fromChar('\u2649'), //114
		EmojiItem.fromChar('\u264a'), //115 
		EmojiItem.fromChar('\u264b'), //116
		EmojiItem.fromChar('\u264c'), //117 
		EmojiItem.fromChar('\u264d'), //118
		EmojiItem.fromChar('\u264e'), //119 
		EmojiItem.fromChar('\u264f'), //120 
		EmojiItem.fromChar('\u2650'), //121
		EmojiItem.fromChar('\u2651'), //122 
		EmojiItem.fromChar('\u2652'), //123 
		EmojiItem.fromChar('\u2653'), //124
		EmojiItem.fromChar('\u26ce'), //125
		EmojiItem.fromCodePoint(0x1F52F), //126
		EmojiItem.fromCodePoint(0x1F3E7), //127
		EmojiItem.fromCodePoint(0x1F4B9), //128
		EmojiItem.fromCodePoint(0x1F4B2), //129
		EmojiItem.fromCodePoint(0x1F4B1), //130
		EmojiItem.fromChar('\ue24e'), //131
		EmojiItem.fromChar('\ue24f'), //132
		EmojiItem.fromChar('\u2122'), //133
		EmojiItem.fromChar('\u274c'), //134
		EmojiItem.fromChar('\u203c'), //135
		EmojiItem.fromChar('\u2049'), //136
		EmojiItem.fromChar('\u2757'), //137
		EmojiItem.fromChar('\u2753'), //138
		EmojiItem.fromChar('\u2755'), //139
		EmojiItem.fromChar('\u2754'), //140
		EmojiItem.fromChar('\u2b55'), //141 
		EmojiItem.fromCodePoint(0x1F51D), //142
		EmojiItem.fromCodePoint(0x1F51A), //143
		EmojiItem.fromCodePoint(0x1F519), //144
		EmojiItem.fromCodePoint(0x1F51B), //145
		EmojiItem.fromCodePoint(0x1F51C), //146
		EmojiItem.fromCodePoint(0x1F503), //147
		EmojiItem.fromCodePoint(0x1F55B), //148
		EmojiItem.fromCodePoint(0x1F567), //149
		EmojiItem.fromCodePoint(0x1F550), //150 
		EmojiItem.fromCodePoint(0x1F55C), //151
		EmojiItem.fromCodePoint(0x1F551), //152
		EmojiItem.fromCodePoint(0x1F55D), //153
		EmojiItem.fromCodePoint(0x1F552), //154 
		EmojiItem.fromCodePoint(0x1F55E), //155
		EmojiItem.fromCodePoint(0x1F553), //156
		EmojiItem.fromCodePoint(0x1F55F), //157 
		EmojiItem.fromCodePoint(0x1F554), //158
		EmojiItem.fromCodePoint(0x1F560), //159 
		EmojiItem.fromCodePoint(0x1F555), //160
		EmojiItem.fromCodePoint(0x1F556), //161 
		EmojiItem.fromCodePoint(0x1F557), //162
		EmojiItem.fromCodePoint(0x1F558), //163 
		EmojiItem.fromCodePoint(0x1F559), //164
		EmojiItem.fromCodePoint(0x1F55A), //165
		EmojiItem.fromCodePoint(0x1F561), //166
		EmojiItem.fromCodePoint(0x1F562), //167 
		EmojiItem.fromCodePoint(0x1F563), //168
		EmojiItem.fromCodePoint(0x1F564), //169 
		EmojiItem.fromCodePoint(0x1F565), //170
		EmojiItem.fromCodePoint(0x1F566), //171 
		EmojiItem.fromChar('\u2716'), //172
		EmojiItem.fromChar('\u2795'), //173
		EmojiItem.fromChar('\u2796'), //174
		EmojiItem.fromChar('\u2797'), //175
		EmojiItem.fromChar('\u2660'), //176
		EmojiItem.fromChar('\u2665'), //177
		EmojiItem.fromChar('\u2663'), //178
		EmojiItem.fromChar('\u2666'), //179 
		EmojiItem.fromCodePoint(0x1F4AE), //180 
		EmojiItem.fromCodePoint(0x1F4AF), //181
		EmojiItem.fromChar('\u2714'), //182 
		EmojiItem.fromChar('\u2611'), //183 
		EmojiItem.fromCodePoint(0x1F518), //184
		EmojiItem.fromCodePoint(0x1F517), //185
		EmojiItem.fromChar('\u27b0'), //186 
		EmojiItem.fromChar('\u3030'), //187 
		EmojiItem.fromChar('\u303d'), //188 
		EmojiItem.fromCodePoint(0x1F531), //189
		EmojiItem.fromChar('\u25fc'), //190 
		EmojiItem.fromChar('\u25fb'), //191 
		EmojiItem.fromChar('\u25fe'), //192 
		EmojiItem.fromChar('\u25fd'), //193 
		EmojiItem.fromChar('\u25aa'), //194 
		EmojiItem.fromChar('\u25ab'), //195 
		EmojiItem.fromCodePoint(0x1F53A), //196 
		EmojiItem.fromCodePoint(0x1F532), //197 
		EmojiItem.fromCodePoint(0x1F533), //198 
		EmojiItem.fromChar('\u26ab'),//199
		EmojiItem.fromChar('\u26aa'), //200
		EmojiItem.fromCodePoint(0x1F534), //201 
		EmojiItem.fromCodePoint(0x1F535), //202 
		EmojiItem.fromCodePoint(0x1F53B), //203 
		EmojiItem.fromChar('\u2b1c'), //204 
		EmojiItem.fromChar('\u2b1b'), //205 
		EmojiItem.fromCodePoint(0x1F536), //206 
		EmojiItem.fromCodePoint(0x1F537), //207 
		EmojiItem.fromCodePoint(0x1F538), //208 
		EmojiItem.fromCodePoint(0x1F539) //209
	};

}
