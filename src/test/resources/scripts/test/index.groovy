files = [good: "goodLevel", missing: "nothere", wrong: "testAssets", broken: "broken", (7): "goodLevel"]
