// Stands in for the maker's SignEnum (yyviewsdklibrary): names the app whose signature is checked.
package com.youyi.yyviewsdklibrary;

public enum SignEnum {
    rensalia
}
