/*
 * Maps an integer to one of 33 hex color strings, cycling through the list.
 */
package com.lorrivia.app.avlightnovel.utils;

public class PictureColorUtils {
    public static String colorGet(int num) {
        String[] color = {"#241921", "#48391c", "#92a27b", "#988972", "#ff4d88", "#6d5941", "#cecea8", "#799974", "#d4dfd7", "#687257", "#9a5e20", "#454f50", "#4c1800", "#1b110f",
                "#957346", "#b9a999", "#2c231c", "#738079", "#55626b", "#83674f", "#c8c1bb", "#78624d", "#5f6460", "#ae9984", "#080607", "#222327", "#868780", "#afcc99", "#edddaa",
                "#8a5a1c", "#7e817a", "#c0e1e8", "#6d6558"};
        // num must be non-negative, since Java's % keeps the sign; for example, 35 % 33 = 2 gives
        // "#92a27b".
        int i = num % color.length;

        return color[i];
    }

}
