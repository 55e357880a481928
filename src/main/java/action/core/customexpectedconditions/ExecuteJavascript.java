package action.core.customexpectedconditions;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedCondition;

/**
 * Wait condition that runs a script with an element as arguments[0]. An ignored error lets the
 * wait try again; success returns true.
 */
public class ExecuteJavascript implements ExpectedCondition<Boolean> {
  private WebDriver driver;
  private String script;
  private WebElement element;

  public ExecuteJavascript(WebDriver driver, String script, WebElement element) {
    this.driver = driver;
    this.script = script;
    this.element = element;
  }

  @Override
  public Boolean apply(WebDriver driver) {
    ((JavascriptExecutor) driver).executeScript(script, element);
    return true;
  }

}
