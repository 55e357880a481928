/*
 * Checks that each of the eight strategy names gives the matching By, that only the first '='
 * splits an expression, and that malformed expressions throw with the expression in the message.
 */
package action.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.openqa.selenium.By;

/**
 * Checks the locator expression rules of LocatorUtils.
 */
public class LocatorUtilsTest {

  @Test
  public void eachStrategyNameGivesItsBy() {
    assertEquals(By.id("a"), LocatorUtils.getBy("id=a"));
    assertEquals(By.name("a"), LocatorUtils.getBy("name=a"));
    assertEquals(By.className("a"), LocatorUtils.getBy("className=a"));
    assertEquals(By.tagName("a"), LocatorUtils.getBy("tagName=a"));
    assertEquals(By.cssSelector("a"), LocatorUtils.getBy("cssSelector=a"));
    assertEquals(By.xpath("a"), LocatorUtils.getBy("xpath=a"));
    assertEquals(By.linkText("a"), LocatorUtils.getBy("linkText=a"));
    assertEquals(By.partialLinkText("a"), LocatorUtils.getBy("partialLinkText=a"));
  }

  @Test
  public void expressionIsSplitAtTheFirstEquals() {
    // The split limit of 2 keeps the second '=' inside the xpath value.
    assertEquals(By.xpath("//a[@href='x=1']"), LocatorUtils.getBy("xpath=//a[@href='x=1']"));
  }

  @Test
  public void badFormsThrowWithTheExpressionInTheMessage() {
    // submit and the empty string have no '=', css is not a known strategy name, and =a has an
    // empty strategy, so each reaches the throw.
    for (String expression : new String[] {"submit", "css=a", "=a", ""}) {
      IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
          () -> LocatorUtils.getBy(expression));
      assertEquals("Invalid locator expression - " + expression, e.getMessage());
    }
  }
}
