package action.core;

import java.text.MessageFormat;

import org.openqa.selenium.By;

/**
 * Turns a locator expression of the form strategy=value into a By. The expression is split at the
 * first '=', and the strategy is one of the names of By's own factory methods.
 */
public class LocatorUtils {

  public static By getBy(String locatorExpression) {
    String[] parts = locatorExpression.split("=", 2);
    if (parts.length == 2) {
      switch (parts[0]) {
        case "id":
          return By.id(parts[1]);
        case "name":
          return By.name(parts[1]);
        case "className":
          return By.className(parts[1]);
        case "tagName":
          return By.tagName(parts[1]);
        case "cssSelector":
          return By.cssSelector(parts[1]);
        case "xpath":
          return By.xpath(parts[1]);
        case "linkText":
          return By.linkText(parts[1]);
        case "partialLinkText":
          return By.partialLinkText(parts[1]);
        default:
          break;
      }
    }
    throw new IllegalArgumentException(
        MessageFormat.format("Invalid locator expression - {0}", locatorExpression));
  }

}
