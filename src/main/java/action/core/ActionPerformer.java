/*
 * Wraps a WebDriver in chainable browser actions: clicking, typing, choosing options, handling
 * alerts and scrolling. Each action method returns this so calls can be chained. String overloads
 * turn a locator expression into a By through LocatorUtils and then call the By overload. Most
 * interactions first pass through scroll, which scrolls the element into view, with or without a
 * highlight depending on config. The interaction itself is then handed to a custom
 * ExpectedCondition on the shared wait, so it is retried while it throws one of the ignored
 * exceptions. The verify methods throw AssertionError on a mismatch, and the alert and
 * clickIfPresent methods build their own shorter waits.
 */
package action.core;

import action.configurations.ActionPerformerConfigurations;
import action.core.customexpectedconditions.ClearFieldAndInputText;
import action.core.customexpectedconditions.Click;
import action.core.customexpectedconditions.ContextClick;
import action.core.customexpectedconditions.ExecuteJavascript;
import action.core.customexpectedconditions.InputText;
import action.core.customexpectedconditions.SelectOption;

import java.text.MessageFormat;
import java.time.Duration;
import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.openqa.selenium.Alert;
import org.openqa.selenium.By;
import org.openqa.selenium.InvalidElementStateException;
import org.openqa.selenium.JavascriptException;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.Select;
import org.openqa.selenium.support.ui.Wait;
import org.openqa.selenium.support.ui.WebDriverWait;

public class ActionPerformer {
  /**
   * The {0} placeholder receives the rejected expression through MessageFormat, so a null argument
   * shows up as the text "null".
   */
  private static final String EMPTY_LOCATOR_MESSAGE = "locatorExpression - {0} is either null or empty";

  private WebDriver driver;
  /**
   * Read only by clickIfPresent, whose loop test attempt <= maxRetry allows four tries when this
   * is 3.
   */
  private int maxRetry;
  private long pollingInterval;
  private int timeout;
  private ActionPerformerConfigurations config;
  /**
   * Shared by every action without its own wait: 60 s timeout, polled every 2000 ms, and built in
   * the constructor from the fields above.
   */
  private Wait<WebDriver> wait;
  final static Logger logger = LogManager.getLogger(ActionPerformer.class.getName());

  public ActionPerformer(WebDriver driver) {
    logger.debug("Default constructor");
    this.driver = driver;
    config = new ActionPerformerConfigurations();
    maxRetry = 3;
    pollingInterval = 2000L;
    timeout = 60;
    // The listed exceptions are ignored, so a condition throwing a stale, invalid-state or
    // JavaScript error is re-run at the next poll rather than failing. A failure only surfaces as
    // a timeout after 60 s.
    wait = new WebDriverWait(this.driver, timeout)
        .withTimeout(Duration.ofSeconds(timeout))
        .pollingEvery(Duration.ofMillis(pollingInterval))
        .ignoreAll(Arrays.asList(StaleElementReferenceException.class,
            InvalidElementStateException.class, JavascriptException.class));
  }

  public ActionPerformer click(By elementBy) throws Exception {
    logger.info("Element Locator - {}", elementBy.toString());
    // The element must be clickable before scrolling, not only present in the page.
    wait.until(ExpectedConditions.elementToBeClickable(elementBy));
    scroll(elementBy);
    // Checked again after scrolling, because the scroll and its pauses run between the first check
    // and the click.
    wait.until(ExpectedConditions.elementToBeClickable(elementBy));
    // The Click condition runs under the shared wait, so ignored exceptions during the click cause
    // a retry every 2 s.
    wait.until(new Click(this.driver, elementBy));
    return this;
  }

  public ActionPerformer click(String elementLocatorExpression) throws Exception {
    // Only this overload rejects null, empty or whitespace-only expressions; the other String
    // overloads pass the expression straight to LocatorUtils.
    if (StringUtils.isBlank(elementLocatorExpression)) {
      throw new IllegalArgumentException(
          MessageFormat.format(EMPTY_LOCATOR_MESSAGE, elementLocatorExpression));
    }
    By elementBy = LocatorUtils.getBy(elementLocatorExpression);
    logger.info("Locator Expression - {}, Element Locator - {}", elementLocatorExpression,
        elementBy.toString());
    return click(elementBy);
  }

  public ActionPerformer enterText(By elementBy, CharSequence characterSequence) throws Exception {
    logger.info("Element Locator - {}, Input text - {}", elementBy.toString(),
        characterSequence.toString());
    scroll(elementBy);
    // Scrolling happens before typing, as in click. The clear-and-type variant below does not
    // scroll.
    wait.until(new InputText(this.driver, elementBy, characterSequence));
    return this;
  }

  public ActionPerformer enterText(String elementLocatorExpression, CharSequence characterSequence)
      throws Exception {
    By elementBy = LocatorUtils.getBy(elementLocatorExpression);
    logger.info("Locator Expression - {}, Element Locator - {}, Input text - {}",
        elementLocatorExpression, elementBy.toString(), characterSequence.toString());
    return enterText(elementBy, characterSequence);
  }

  public ActionPerformer clearFieldAndEnterText(String elementLocatorExpression,
      CharSequence characterSequence) throws Exception {
    By elementBy = LocatorUtils.getBy(elementLocatorExpression);
    logger.info("Locator Expression - {}, Element Locator - {}, Input text - {}",
        elementLocatorExpression, elementBy.toString(), characterSequence.toString());
    return clearFieldAndEnterText(elementBy, characterSequence);
  }

  public ActionPerformer clearFieldAndEnterText(By elementBy, CharSequence characterSequence)
      throws Exception {
    logger.info("Element Locator - {}, Input text - {}", elementBy.toString(),
        characterSequence.toString());
    // No scroll step is taken here, so the field is used where it currently sits on the page.
    wait.until(new ClearFieldAndInputText(this.driver, elementBy, characterSequence));
    return this;
  }

  public ActionPerformer selectOption(By elementBy, String optionVisibleText) throws Exception {
    logger.info("Element Locator - {}, Option to select - {}", elementBy.toString(),
        optionVisibleText);
    scroll(elementBy);
    wait.until(new SelectOption(this.driver, elementBy, optionVisibleText));
    return this;
  }

  public ActionPerformer selectOption(String elementLocatorExpression, String optionVisibleText)
      throws Exception {
    By elementBy = LocatorUtils.getBy(elementLocatorExpression);
    logger.info("Locator Expression - {}, Element Locator - {}, Option to select - {}",
        elementLocatorExpression, elementBy.toString(), optionVisibleText);
    return selectOption(elementBy, optionVisibleText);
  }

  public ActionPerformer verifySelectedOption(String selectLocatorKey, String optionVisibleText)
      throws Exception {
    By selectElementBy = LocatorUtils.getBy(selectLocatorKey);
    // Waits for the select to be visible, then reads only the first selected option, so a
    // multi-select is judged by that single option.
    String actualSelectedOption = new Select(
        wait.until(ExpectedConditions.visibilityOfElementLocated(selectElementBy)))
        .getFirstSelectedOption().getText().trim();
    // The actual text is trimmed but the expected text is not, so an expected value with
    // surrounding spaces never matches.
    if (!StringUtils.equals(actualSelectedOption, optionVisibleText)) {
      throw new AssertionError(MessageFormat.format(
          "Expected selected option - {0}, Actual selected options - {1}", optionVisibleText,
          actualSelectedOption));
    }
    return this;
  }

  /**
   * This timeout, in seconds, is for this method's own wait and hides the 60 s field.
   */
  public ActionPerformer clickIfPresent(String elementLocatorKey, long timeout) {
    By elementBy = LocatorUtils.getBy(elementLocatorKey);
    int attempt = 0;
    do {
      try {
        new WebDriverWait(this.driver, timeout)
            .until(ExpectedConditions.elementToBeClickable(elementBy)).click();
        break;
      } catch (StaleElementReferenceException e) {
        attempt++;
        try {
          waitTime(5);
        } catch (Exception e1) {
          e1.printStackTrace();
        }
      } catch (Exception e) {
        // Any other failure, including the wait timing out, is printed to standard output and ends
        // the method without throwing. The caller cannot tell whether a click happened.
        System.out.println(MessageFormat
            .format("Element {0} is not found or is not clickable. No action performed.", elementBy));
        break;
      }
    } while (attempt <= maxRetry);
    return this;
  }

  public ActionPerformer contextClickAndSelect(String elementLocatorKey,
      String optionLocatorToSelect) throws Exception {
    By elementBy = LocatorUtils.getBy(elementLocatorKey);
    By optionBy = LocatorUtils.getBy(optionLocatorToSelect);
    scroll(elementBy);
    // The right-click and the option click run as separate conditions, so a failed option click
    // retries only the option, not the context menu.
    wait.until(new ContextClick(this.driver, elementBy));
    wait.until(new Click(this.driver, optionBy));
    return this;
  }

  public ActionPerformer waitTime(long timeToWaitInSeconds) throws Exception {
    // Converts seconds to milliseconds: 5 becomes 5000 ms of blocking sleep.
    Thread.sleep(timeToWaitInSeconds * 1000);
    return this;
  }

  public ActionPerformer acceptAlert() throws Exception {
    try {
      new WebDriverWait(this.driver, 10).ignoring(StaleElementReferenceException.class)
          .until(ExpectedConditions.alertIsPresent()).accept();
    } catch (Exception e) {
      // Rethrown unchanged, so a TimeoutException after 10 s without an alert reaches the caller.
      throw e;
    }
    return this;
  }

  public ActionPerformer verifyAlert(String expectedAlertText) throws Exception {
    try {
      // Alert checks use their own 10-second wait, not the shared one.
      String actualAlertText = new WebDriverWait(this.driver, 10)
          .ignoring(StaleElementReferenceException.class)
          .until(ExpectedConditions.alertIsPresent()).getText();
      if (!StringUtils.equals(actualAlertText, expectedAlertText)) {
        throw new AssertionError(MessageFormat.format(
            "Expected alert text - {0}, Actual alert text - {1}", expectedAlertText,
            actualAlertText));
      }
    } catch (Exception e) {
      throw e;
    }
    return this;
  }

  public WebElement getVisibleElement(String elementLocatorKey) throws Exception {
    By elementBy = LocatorUtils.getBy(elementLocatorKey);
    // Uses the clickable condition, which also requires the element to be enabled, under the
    // shared 60 s wait.
    return wait.until(ExpectedConditions.elementToBeClickable(elementBy));
  }
  
  public WebElement getVisibleElement(String elementLocatorKey, int timeoutSecond) {
    By elementBy = LocatorUtils.getBy(elementLocatorKey);
    // Only visibility is required here, within the given number of seconds, without the shared
    // wait's extra ignored exceptions.
    return new WebDriverWait(this.driver, timeoutSecond)
        .until(ExpectedConditions.visibilityOfElementLocated(elementBy));
  }
  
  public ActionPerformer scrollToElementAndHighlight(By elementBy) throws Exception {
    logger.info("Element Locator - {}", elementBy.toString());
    // findElement runs once, before the wait starts. A missing element therefore fails at once,
    // and any retries reuse that same element reference. scrollIntoView(false) aligns the element
    // with the bottom of the visible area.
    wait.until(new ExecuteJavascript(this.driver, "arguments[0].scrollIntoView(false);",
        driver.findElement(elementBy)));
    // A short pause after scrolling, before the element is used.
    Thread.sleep(300);
    // setAttribute replaces the whole inline style attribute with the red border, dropping any
    // inline styles the element already had.
    wait.until(new ExecuteJavascript(this.driver,
        "arguments[0].setAttribute('style', 'border: 2px solid red;');",
        driver.findElement(elementBy)));
    Thread.sleep(500);
    return this;
  }

  public ActionPerformer scrollToElementAndHighlight(String elementLocatorExpression)
      throws Exception {
    By elementBy = LocatorUtils.getBy(elementLocatorExpression);
    logger.info("Locator Expression - {}, Element Locator - {}", elementLocatorExpression,
        elementBy.toString());
    return scrollToElementAndHighlight(elementBy);
  }

  public ActionPerformer scrollToElement(By elementBy) throws Exception {
    logger.info("Element Locator - {}", elementBy.toString());
    wait.until(new ExecuteJavascript(this.driver, "arguments[0].scrollIntoView(false);",
        driver.findElement(elementBy)));
    Thread.sleep(300);
    return this;
  }

  public ActionPerformer scrollToElement(String elementLocatorExpression) throws Exception {
    By elementBy = LocatorUtils.getBy(elementLocatorExpression);
    logger.info("Locator Expression - {}, Element Locator - {}", elementLocatorExpression,
        elementBy.toString());
    return scrollToElement(elementBy);
  }

  private ActionPerformer scroll(By elementBy)
      throws Exception {
    // Waits for the element first, since the scroll methods look it up directly and do not retry.
    wait.until(ExpectedConditions.presenceOfElementLocated(elementBy));
    // The configuration object comes from the default constructor, so this choice depends only on
    // what that object reports.
    if (this.config.isHighlightElement()) {
      scrollToElementAndHighlight(elementBy);
    } else {
      scrollToElement(elementBy);
    }
    return this;
  }
}
