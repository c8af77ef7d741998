// Stand-in for the Bukkit API (stubs/): only the members the parts call.
package org.bukkit;

public enum ChatColor {
	RED('c'), GREEN('a'), GOLD('6'), AQUA('b'), DARK_RED('4'), BLACK('0');

	private final char code;

	ChatColor(char code){
		this.code = code;
	}

	@Override
	public String toString(){
		return "\u00a7" + code;
	}

	/** Turns altChar followed by a colour or format code into '§' and that code. */
	public static String translateAlternateColorCodes(char altChar, String text){
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length - 1; i++){
			if (chars[i] == altChar && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(chars[i + 1])) >= 0){
				chars[i] = '\u00a7';
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		}
		return new String(chars);
	}
}
