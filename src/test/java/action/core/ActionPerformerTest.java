/*
 * Runs ActionPerformer's actions against page.html in HtmlUnit's WebDriver and checks each result
 * by reading the page back through the text and value helpers. Every test gets a new driver and
 * performer from openPage. The quit method clears the highlightElement property, which the last
 * test sets, so it cannot carry over to later tests.
 */
package action.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.NoAlertPresentException;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.htmlunit.HtmlUnitDriver;
import org.openqa.selenium.support.ui.Select;

/**
 * Runs each action of ActionPerformer on the shipped test page in HtmlUnit's WebDriver.
 */
public class ActionPerformerTest {
  private HtmlUnitDriver driver;
  private ActionPerformer performer;

  @Before
  public void openPage() {
    // The true argument turns on JavaScript in HtmlUnit, which the page scripts behind the click
    // results and alerts need.
    driver = new HtmlUnitDriver(true);
    driver.get(getClass().getResource("/page.html").toString());
    performer = new ActionPerformer(driver);
  }

  @After
  public void quit() {
    // Boolean.getBoolean reads a JVM-wide system property, so leaving it set would highlight
    // elements in every later test.
    System.clearProperty("highlightElement");
    driver.quit();
  }

  private String text(String id) {
    return driver.findElement(By.id(id)).getText();
  }

  private String value(String id) {
    // The value attribute is read because the field's typed text is checked, not the element's
    // text.
    return driver.findElement(By.id(id)).getAttribute("value");
  }

  @Test
  public void clickRunsThePageScriptAndRejectsABlankExpression() throws Exception {
    performer.click("id=go");
    assertEquals("Ann likes Red", text("result"));
    IllegalArgumentException e =
        assertThrows(IllegalArgumentException.class, () -> performer.click(" "));
    // This expected message differs from LocatorUtils' format, so the blank expression is expected
    // to be rejected before any parsing.
    assertEquals("locatorExpression -   is either null or empty", e.getMessage());
  }

  @Test
  public void enterTextAppendsAndClearFieldAndEnterTextReplaces() throws Exception {
    performer.enterText("id=name", "Bo");
    // The field already holds Ann, and enterText adds to it without clearing, so Bo gives AnnBo.
    assertEquals("AnnBo", value("name"));
    performer.clearFieldAndEnterText("id=name", "Cy");
    assertEquals("Cy", value("name"));
    // lateName is only used after the click on later, so the action must still find it then.
    performer.click("id=later").enterText("id=lateName", "Di");
    assertEquals("Di", value("lateName"));
  }

  @Test
  public void selectOptionAndVerifySelectedOption() throws Exception {
    performer.selectOption("id=color", "Blue").verifySelectedOption("id=color", "Blue");
    assertEquals("Blue", new Select(driver.findElement(By.id("color")))
        .getFirstSelectedOption().getText());
    assertThrows(AssertionError.class, () -> performer.verifySelectedOption("id=color", "Red"));
    performer.click("id=later").selectOption("id=lateColor", "Blue")
        .verifySelectedOption("id=lateColor", "Blue");
  }

  @Test
  public void clickIfPresentClicksAndWaitsOnlyItsOwnTimeoutForAMissingElement() throws Exception {
    long start = System.currentTimeMillis();
    performer.clickIfPresent("id=missing", 1);
    // A 1-second timeout must return well under 10 seconds, so a missing element may not fall back
    // on a longer wait, and it throws nothing.
    assertTrue(System.currentTimeMillis() - start < 10000);
    assertEquals("", text("result"));
    performer.clickIfPresent("id=go", 5);
    assertEquals("Ann likes Red", text("result"));
  }

  @Test
  public void contextClickAndSelectPicksTheMenuEntry() throws Exception {
    performer.contextClickAndSelect("id=target", "id=copy");
    assertEquals("copied", text("result"));
  }

  @Test
  public void waitTimeSleepsSeconds() throws Exception {
    long start = System.currentTimeMillis();
    performer.waitTime(1);
    // The argument is in seconds, so 1 must take at least 1000 ms.
    assertTrue(System.currentTimeMillis() - start >= 1000);
  }

  @Test
  public void acceptAlertClosesTheAlert() throws Exception {
    performer.click("id=alert").acceptAlert();
    // Once the alert is accepted, switching to an alert must fail.
    assertThrows(NoAlertPresentException.class, () -> driver.switchTo().alert());
  }

  @Test
  public void verifyAlertComparesTheText() throws Exception {
    performer.click("id=alert").verifyAlert("Hello");
    assertThrows(AssertionError.class, () -> performer.verifyAlert("Bye"));
  }

  @Test
  public void getVisibleElementLeavesTheSharedWaitAsItWas() throws Exception {
    assertEquals("name", performer.getVisibleElement("id=name").getAttribute("id"));
    // The menu is not visible, so the 1-second wait ends in TimeoutException.
    assertThrows(TimeoutException.class, () -> performer.getVisibleElement("id=menu", 1));
    performer.click("id=later");
    assertEquals("name", performer.getVisibleElement("id=name", 1).getAttribute("id"));
    // This click after the 1-second lookups must still succeed, which the test name ties to the
    // shared wait being restored.
    performer.click("id=added");
    assertEquals("added clicked", text("result"));
  }

  @Test
  public void scrollToElementScrollsWithoutHighlight() throws Exception {
    ((JavascriptExecutor) driver).executeScript("Element.prototype.scrollIntoView = "
        + "function (top) { this.setAttribute('data-scrolled', top); };");
    // The stubbed scrollIntoView stores its argument, so the expected false means it is called
    // with false.
    performer.scrollToElement("id=later");
    assertEquals("false", driver.findElement(By.id("later")).getAttribute("data-scrolled"));
    // No style attribute means no highlight was drawn.
    assertNull(driver.findElement(By.id("later")).getAttribute("style"));
  }

  @Test
  public void scrollToElementAndHighlightDrawsARedBorder() throws Exception {
    performer.scrollToElementAndHighlight("id=later");
    assertTrue(driver.findElement(By.id("later")).getAttribute("style").contains("red"));
  }

  @Test
  public void highlightElementPropertyHighlightsBeforeAClick() throws Exception {
    performer.click("id=go");
    assertNull(driver.findElement(By.id("go")).getAttribute("style"));
    // The property is read on each action, so setting it here changes the very next click.
    System.setProperty("highlightElement", "true");
    performer.click("id=go");
    assertTrue(driver.findElement(By.id("go")).getAttribute("style").contains("red"));
  }
}
