/*
 * Builds the string form of an account with part of the name replaced by asterisks, leaving the
 * type as given.
 */
package android.accounts;

public class AccountImpl implements AccountStub {
    @Override
    public String hideNameToString(String name, String type) {
        String nameShownInDumpBinary = name;
        if (name != null) {
            int length = nameShownInDumpBinary.length();
            int half = length / 2;
            if (length > 0) {
                // For names longer than three characters, the pattern is the three characters
                // around the middle. For example, "abcdef" has half 3, so substring(2,5) is "cde"
                // and the result is "ab***f". replace swaps every occurrence of that pattern, not
                // only the middle one.
                if (length > 3) {
                    nameShownInDumpBinary = nameShownInDumpBinary.replace(
                            nameShownInDumpBinary.substring(half - 1, half + 2), "***");
                } else {
                    // Names of one to three characters are replaced whole, so "ab" becomes "***".
                    nameShownInDumpBinary = nameShownInDumpBinary.replace(
                            nameShownInDumpBinary.substring(0, length), "***");
                }
            }
        }
        // A null name is printed as "null".
        return "Account {name=" + nameShownInDumpBinary + ", type=" + type + "}";
    }
}
